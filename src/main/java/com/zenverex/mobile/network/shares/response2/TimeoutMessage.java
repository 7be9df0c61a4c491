/*
 * Adds nothing to ErrorMessage, so its result code is also -200.
 */
package com.zenverex.mobile.network.shares.response2;

public class TimeoutMessage extends ErrorMessage {
    private static final long serialVersionUID = -5453810832066524390L;

    public TimeoutMessage(int errorCode) {
        super(errorCode);
    }
}
