package com.zenverex.mobile.network.session;

import org.apache.mina.core.session.IoSession;

import java.net.InetSocketAddress;

/**
 * Callbacks run inside the synchronized dispatch, one listener after another, on the thread that
 * fired the event.
 */
public interface SessionListener
{
    /**
     * 连接开始事件
     * 
     * @param remoteAddress
     *            对端Ip端点
     */
    void onBeginConnect(InetSocketAddress remoteAddress);
    
    /**
     * 连接失败事件
     * 
     * @param remoteAddress
     *            对端Ip端点
     */
    void onConnectFailed(InetSocketAddress remoteAddress);
    
    /**
     * 连接超时事件
     */
    void onConnectTimeout();
    
    
    /**
     * 会话创建事件
     * 
     * @param session
     *            事件关联的会话
     */
    void onSessionCreated(IoSession session);
    
    /**
     * 会话打开事件
     * 
     * @param session
     *            事件关联的会话
     */
    void onSessionOpened(IoSession session);
    
    /**
     * 会话登录事件
     * 
     * @param session
     *            事件关联的会话
     */
    void onSessionLoggedIn(IoSession session,LoginResult param);
    
    /**
     * 会话关闭事件
     * 
     * @param session
     *            事件关联的会话
     */
    void onSessionClosed(IoSession session);
    
    /**
     * 会话接收到消息事件
     * 
     * @param session
     *            事件关联的会话
     * @param message
     *            接收到的消息
     */
    void onMessageReceived(IoSession session, Object message);
    
    /**
     * 会话消息发送成功事件
     * 
     * @param session
     *            事件关联的会话
     * @param message
     *            已发送的消息
     */
    void onMessageSent(IoSession session, Object message);
    
    /**
     * 会话异常事件
     * 
     * @param session
     *            事件关联的会话
     * @param cause
     *            异常
     */
    void onExceptionCaught(IoSession session, Throwable cause);
    
    /**
     * 资源清理
     */
    void onDestroy();
}
