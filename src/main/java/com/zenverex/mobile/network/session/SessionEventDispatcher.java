/*
 * Keeps session listeners as the values of the inherited string-keyed LruCache and fans connection
 * and session events out to them. Each fire method passes its event type to dispatch, together
 * with the session and, where it has them, a remote address, message, login result or cause as
 * data. Each fire method catches any Throwable, so a failing listener never reaches the caller.
 * dispatch is synchronized, so events raised on different threads are delivered one at a time.
 */
package com.zenverex.mobile.network.session;

import org.apache.mina.core.session.IoSession;

import com.garsanex.mobile.CacheEntry;
import com.garsanex.mobile.LruCache;

import java.net.InetSocketAddress;

public class SessionEventDispatcher extends LruCache<String, SessionListener>
{
	/**
	 * No session exists yet for a failed connect, so null is passed and the address travels as
	 * data.
	 */
	public void fireConnectFailed(InetSocketAddress remoteAddress)
    {
    	try {
    		dispatch(SessionEventType.CONNECT_FAILED, null, remoteAddress);
		} catch (Throwable ex) {
			
		}
    
    }
    
    /**
     * 触发会话创建事件
     * 
     * @param session
     *            事件关联的会话
     */
    public void  fireSessionCreated(IoSession session)
    {
    	try {
    		dispatch(SessionEventType.SESSION_CREATED, session, null);
		} catch (Throwable ex) {
			
		}
    }
    
    /**
     * 触发会话打开事件
     * 
     * @param session
     *            事件关联的会话
     */
    public void  fireSessionOpened(IoSession session)
    {
    	try {
    		 dispatch(SessionEventType.SESSION_OPENED, session, null);
		} catch (Throwable e) {
			
		}
    }
    
    /**
     * 触发会话登录事件
     * 
     * @param session
     *            事件关联的会话
     * @param params
     *            其他参数
     */
    public void fireSessionLoggedIn(IoSession session,LoginResult params)
    {
    	// The login result travels as data and is cast back to LoginResult in dispatch.
    	try {
    		dispatch(SessionEventType.SESSION_LOGGED_IN, session, params);
		} catch (Throwable ex) {
			
		}
    }
    
    /**
     * 触发会话接收到消息事件
     * 
     * @param session
     *            事件关联的会话
     * @param message
     *            接收到的消息
     */
    public void  fireMessageReceived(IoSession session, Object message)
    {
    	try {
			 dispatch(SessionEventType.MESSAGE_RECEIVED, session,
					message);
		} catch (Throwable ex) {
			
		}
    }
    
    /**
     * 触发连接开始事件
     * 
     * @param remoteAddress
     *            对端Ip端点
     */
    public void fireBeginConnect(InetSocketAddress remoteAddress)
    {
    	try {
    		// Like a failed connect, the start of a connection has no session, so the address is
    		// passed as data.
    		dispatch(SessionEventType.BEGIN_CONNECT, null, remoteAddress);
		} catch (Throwable ex) {
			
		}
    }
    
    /**
     * 触发会话消息发送成功事件
     * 
     * @param session
     *            事件关联的会话
     * @param message
     *            已发送的消息
     */
    public void fireMessageSent(IoSession session, Object message)
    {
        try
        {
            dispatch(SessionEventType.MESSAGE_SENT, session, message);
        }
        catch (Throwable e)
        {
          
        }
    }
    
    /**
     * 触发会话异常事件
     * 
     * @param session
     *            事件关联的会话
     * @param cause
     *            异常
     */
    public void  fireExceptionCaught(IoSession session,Throwable cause)
    {
    	 try {
			dispatch( SessionEventType.EXCEPTION_CAUGHT, session,cause);
		} catch (Throwable ex) {
			
		} 
    }
    
    /**
     * 触发会话关闭事件
     * 
     * @param session
     *            事件关联的会话
     */
    public void fireSessionClosed(IoSession session)
    {
    	try {
    		dispatch(SessionEventType.SESSION_CLOSED, session, null);
		} catch (Throwable ex) {
			
		} 
    }
   
    /**
     * 触发连接超时事件
     * 
     */
    public void fireConnectTimeout()
    {
        try
        {
            // A timeout carries neither a session nor data.
            dispatch(SessionEventType.CONNECT_TIMEOUT, null, null);
        }
        catch (Throwable e)
        {

        }
    }
    
    public void fireDestroy()
    {
        try
        {
            // DESTROY carries no session or data and reaches each listener's onDestroy.
            dispatch(SessionEventType.DESTROY, null, null);
        }
        catch (Throwable e)
        {

        }
    }
    
    /**
     * 触发事件
     * 
     * @param type
     *            事件类型
     * @param session
     *            事件关联的会话
     * @param data
     *            事件数据
     */
    public synchronized void dispatch(SessionEventType type, IoSession session, Object data) {
		// A null type returns without touching any listener; the fire methods always pass a
		// constant.
		if (type == null) {
			return;
		}

		CacheEntry<String, SessionListener> head = this.head();
		CacheEntry<String, SessionListener> tail = this.tail();

		// The loop starts at head.prev(), follows prev() and stops on reaching tail, so neither
		// head nor tail is visited. If a listener throws, the loop ends and the listeners after it
		// miss the event; the calling fire method then swallows the exception.
		for (CacheEntry<String, SessionListener> i = head.prev(); (i != tail); i = i
			.prev()) {
		SessionListener listener = i.getValue();

		// Entries with a null value are skipped.
		if (listener != null) {
			switch (type) {				
				case SESSION_CREATED:
					listener.onSessionCreated(session);
					break;
	
				case SESSION_OPENED:
					listener.onSessionOpened(session);
					break;
					
				case SESSION_LOGGED_IN:
					// Data that is not a LoginResult throws ClassCastException here;
					// fireSessionLoggedIn only accepts a LoginResult.
					listener.onSessionLoggedIn(session, (LoginResult) data);
					break;
	
				case SESSION_CLOSED:
					listener.onSessionClosed(session);
					break;
					
				case MESSAGE_RECEIVED:					
					listener.onMessageReceived(session, data);
					break;
					
				case BEGIN_CONNECT:
					// The data must be an InetSocketAddress or null, as both connect fire methods
					// pass.
					listener.onBeginConnect((InetSocketAddress) data);
					break;
					
				case CONNECT_FAILED:
					listener.onConnectFailed((InetSocketAddress) data);
					break;
					
				case DESTROY:
			        listener.onDestroy();
			        break;
			        
				case MESSAGE_SENT:
						listener.onMessageSent(session, data);
				    break;
				    
			    case EXCEPTION_CAUGHT:
						listener.onExceptionCaught(session, (Throwable) data);
				    break;
				    
			    case CONNECT_TIMEOUT:
			        listener.onConnectTimeout();
			        break;
				// All eleven enum constants have a case above, so this branch is reached only by
				// constants added to the enum later.
				default:
					break;
				}
			}
		}
    }

}
