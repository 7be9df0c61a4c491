/*
 * Lists the eleven event kinds that SessionEventDispatcher routes; each one maps to a single
 * SessionListener method in its switch.
 */
package com.zenverex.mobile.network.session;

public enum SessionEventType
{
    /**
     * 连接开始事件
     */
    BEGIN_CONNECT,
    /**
     * 连接失败 
     */
    CONNECT_FAILED,
    /**
     * 连接超时
     */
    CONNECT_TIMEOUT,
    
    /**
     * 创建Session
     */
    SESSION_CREATED,
    /**
     * 打开Session
     */
    SESSION_OPENED,
    /**
     *  Session登录后回调
     */
    SESSION_LOGGED_IN,
    /**
     * 关闭Session
     */
    SESSION_CLOSED,
    
    /**
     * 收到消息
     */
    MESSAGE_RECEIVED,
    /**
     * 发送消息
     */
    MESSAGE_SENT,
    /**
     * 捕获到异常
     */
    EXCEPTION_CAUGHT,
    
    /**
     * No dispatch call for this type carries a session or data.
     */
    DESTROY
}
