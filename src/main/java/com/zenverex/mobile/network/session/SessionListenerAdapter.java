package com.zenverex.mobile.network.session;

import a.a.a.a.g.n;

import java.net.InetSocketAddress;

/**
 * No-op implementation of every callback, so a listener overrides only the events it cares about.
 */
public class SessionListenerAdapter implements SessionListener
{
    /**
     * Each method below deliberately does nothing; overriding one does not require calling super.
     */
    @Override
    public void onSessionCreated(n session)
    {
        // ignore
    }
    
    @Override
    public void onSessionOpened(n session)
    {
        // ignore
    }
    
    @Override
    public void onSessionLoggedIn(n session, LoginResult param)
    {
        // ignore
    }

    @Override
    public void onSessionClosed(n session)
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
    public void onMessageReceived(n session, Object message)
    {
        // ignore
    }
    
    @Override
    public void onMessageSent(n session, Object message)
    {
        // ignore
    }
    
    @Override
    public void onExceptionCaught(n session, Throwable cause)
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
