/*
 * Implements every SessionListener callback as an empty method. A subclass can override only the
 * events it needs; every event it leaves alone is silently ignored when SessionEventDispatcher
 * delivers it.
 */
package com.zenverex.mobile.network.session;

import org.apache.mina.core.session.IoSession;

import java.net.InetSocketAddress;

public class SessionListenerAdapter implements SessionListener
{
    @Override
    public void onSessionCreated(IoSession session)
    {
        // ignore
    }
    
    @Override
    public void onSessionOpened(IoSession session)
    {
        // ignore
    }
    
    /**
     * The login result is discarded here; a subclass must override this to see whether the login
     * succeeded.
     */
    @Override
    public void onSessionLoggedIn(IoSession session, LoginResult param)
    {
        // ignore
    }

    @Override
    public void onSessionClosed(IoSession session)
    {
        // ignore
    }
    
    @Override
    public void onBeginConnect(InetSocketAddress remoteAddress)
    {
        // ignore
    }
    
    @Override
    public void onConnectFailed(InetSocketAddress remoteAddress)
    {
        // ignore
    }
    
    @Override
    public void onMessageReceived(IoSession session, Object message)
    {
        // ignore
    }
    
    @Override
    public void onMessageSent(IoSession session, Object message)
    {
        // ignore
    }
    
    /**
     * Exceptions delivered to a subclass that does not override this method are dropped without
     * any logging.
     */
    @Override
    public void onExceptionCaught(IoSession session, Throwable cause)
    {
        // ignore
    }
    
    @Override
    public void onConnectTimeout()
    {
        // ignore
    }
    
    @Override
    public void onDestroy()
    {
        // ignore
    }

}
