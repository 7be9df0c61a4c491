/*
 * Immutable record of one session event: its type, its session and optional data. The constructor
 * rejects a null type or session with IllegalArgumentException; data may be null.
 */
package com.zenverex.mobile.network.session;

import org.apache.mina.core.session.IoSession;

public class SessionEvent
{
    private final SessionEventType type;
    
    private final IoSession session;
    
    private final Object data;
    
    /**
     * 创建会话事件
     * 
     * @param type       事件类型
     * @param session    事件所关联的会话
     * @param data       事件相关数据
     * @throws IllegalArgumentException
     *             参数type或session为null时
     */
    public SessionEvent(SessionEventType type, IoSession session, Object data) {
        // The type is checked first, so when both arguments are null the exception message is
        // "type".
        if (type == null) {
            throw new IllegalArgumentException("type");
        }
        if (session == null) {
            throw new IllegalArgumentException("session");
        }
        this.type = type;
        this.session = session;
        this.data = data;
    }
    
    /**
     * 获取事件类型
     * 
     * @return 事件类型
     */
    public SessionEventType getType() {
        return type;
    }
    
    /**
     * 获取事件关联的Session实例
     * 
     * @return 事件关联的Session实例
     */
    public IoSession getSession() {
        return session;
    }
    
    /**
     * 获取事件数据
     * 
     * @return 事件数据
     */
    public Object getData() {
        return data;
    }
}
