/*
 * A Message2 whose type is the code passed to the constructor and whose result code is always
 * -200, with text looked up for -200. The timeout loop in ServerConnection builds one with a
 * receiver's message type, so the receiver sees its own type.
 */
package com.zenverex.mobile.network.shares.response2;

import com.zenverex.mobile.network.shares.error.ErrorCodes;

public class ErrorMessage extends Message2 {


	private static final long serialVersionUID = 7605702638536074759L;

	private final int errorCode;


	public ErrorMessage(int errorCode){
		this.errorCode = errorCode;
	}

	@Override
	public int getType() {
        return errorCode;
    }

    @Override
    public Protocol getHandler() {
        return null;
    }

    @Override
    public int getChannel() {

        // Channel is always 1 and getHandler returns null, whatever the base fields hold.
        return 1;
    }

    @Override
    public int getResultCode() {

        return -200;
    }

    @Override
    public String getText() {

        return ErrorCodes.getMessage(-200);
    }
}
