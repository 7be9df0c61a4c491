/*
 * Checked exception with no state of its own; every constructor passes message and cause straight
 * to Exception.
 */
package com.zenverex.mobile.network.shares.error;

public class NetworkException extends Exception {

	private static final long serialVersionUID = 5553572469996816571L;

	public NetworkException() {
		super();
	}

	public NetworkException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public NetworkException(String detailMessage) {
		super(detailMessage);
	}

	public NetworkException(Throwable throwable) {
		super(throwable);
	}
}
