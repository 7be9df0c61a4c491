/*
 * Base class for serializable messages, holding a result code, text, channel, version, priority
 * and payload. The defaults are SUCCESS, null text, channel 0, version 1 and priority 1.
 * Subclasses supply the type and handler.
 */
package com.zenverex.mobile.network.shares.response2;

import java.io.Serializable;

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
     * Always returns null here, whatever payload is set.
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

    /**
     * No-op hook for subclasses.
     */
    public void onComplete(int status) {

    }

    public void onStatus(int statusCode) {

    }

    public abstract int getType();

    public Object getPayload() {
        return payload;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCodeAndText(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Copies the other message's values through its getters, so copying from an ErrorMessage gives
     * code -200 and channel 1. The other message's type goes to onStatus, which does nothing here.
     */
    public void copyFrom(Message2 other) {
        setText(other.getText());
        setCode(other.getResultCode());
        setChannel(other.getChannel());
        onStatus(other.getType());
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

}
