package com.zenverex.mobile.network.shares.response2;

import java.io.Serializable;

/**
 * Base message: result code starts at SUCCESS, version and priority at 1, channel at 0.
 */
public abstract class Message2 implements Serializable {


    private static final long serialVersionUID = -871590986436886981L;
    private int code = ResultCodes.SUCCESS;
    private String text = null;
    private int channel = 0;
    private int version = 1;
    private int priority = 1;
    private Object payload = null;

    public int getChannel() {
        return channel;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Always null here; the payload is held separately through getPayload.
     */
    public Object getData() {
        return null;
    }

    public abstract Protocol getHandler();

    public int getPriority() {
        return priority;
    }

    public int getResultCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public void onComplete(int paramInt) {

    }

    public void onStatus(int paramInt) {

    }

    public abstract int getType();

    public Object getPayload() {
        return payload;
    }

    public void setCode(int paramInt) {
        code = paramInt;
    }

    public void setCodeAndText(int paramInt, String paramString) {
        code = paramInt;
        text = paramString;
    }

    public void setChannel(int paramInt) {
        channel = paramInt;
    }

    /**
     * Copies text, code and channel, then passes the source type to onStatus; version, priority
     * and payload are not copied.
     */
    public void copyFrom(Message2 paramMessage2) {
        setText(paramMessage2.getText());
        setCode(paramMessage2.getResultCode());
        setChannel(paramMessage2.getChannel());
        onStatus(paramMessage2.getType());
    }

    public void setText(String paramString) {
        text = paramString;
    }

    public void setPayload(Object paramObject) {
        payload = paramObject;
    }

    public void setPriority(int paramInt) {
        priority = paramInt;
    }

}
