/*
 * Checked exception whose constructors only forward message and cause to Exception.
 */
package com.zenverex.mobile.network.shares.error;

public class ConnectionException extends Exception {

	private static final long serialVersionUID = -650587298561514998L;

	public ConnectionException() {
		super();
	}

	public ConnectionException(String detailMessage) {
		super(detailMessage);
	}

	/**
	 * An Exception cause picks this overload over the Throwable one; both behave the same.
	 */
	public ConnectionException(String detailMessage, Exception cause) {
		super(detailMessage, cause);
	}

	public ConnectionException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ConnectionException(Throwable throwable) {
		super(throwable);
	}
}
