package com.zenverex.mobile.network.shares.util;

/**
 * Raised when a byte stream can't be compressed.
 */
public class ByteStreamException extends Exception {
	/**
	 * A fixed serial version keeps serialized instances compatible across builds.
	 */
	private static final long serialVersionUID = 1L;

	public ByteStreamException(String message, Throwable cause) {
		super(message, cause);
	}
}
