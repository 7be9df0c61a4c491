/*
 * Static helpers that write to the Android log under the tag "network". Each level check returns
 * true, so every level is logged.
 */
package com.zenverex.mobile.network.shares.log;

import android.util.Log;

public class NetLog {
	
	private static String TAG = "network";
	
	// --Error
	
	public static void logErrorWithName(final Class<?> type,final String message) {
		if (isErrorEnabled()) {
			// The class simple name and text are joined with no separator; a null message
			// throws.
			Log.e(TAG, type.getSimpleName() + message.toString());
		}
	}
	
	/**
	 * Throws if message is null, because toString is called on it; logInfo and logWarn behave the
	 * same way.
	 */
	public static void logError(final Object message) {
		if (isErrorEnabled()) {
			Log.e(TAG, message.toString());
		}
	}
	
	public static void logErrorException(final String message,final Throwable throwable) {
		if (isErrorEnabled()) {
			// message is not logged here; the "" prefix turns a null exception message into
			// the text "null".
			Log.e(TAG, "" + throwable.getMessage());
			throwable.printStackTrace();
		}
	}
	
	public static boolean isErrorEnabled() {
		return true;
	}
	
	// --Debug
	
	public static void logDebug(final Object message) {
		if (isDebugEnabled()) {
			// Unlike the other levels, a null message is logged as the text NULL.
			if(null==message){
				Log.d(TAG, "NULL");
			}else{
				Log.d(TAG, message.toString());
			}
		}

	}
	
	/**
	 * Writes the message and the exception's message on two lines and prints no stack trace.
	 */
	public static void logDebugException(final String message,final Throwable throwable) {
		if (isDebugEnabled()) {
			Log.d(TAG, message + "\n" + throwable.getMessage());
		}
	}
	
	public static boolean isDebugEnabled() {
		return true;
	}
	
	// --Info
	
	public static void logInfo(final Object message) {
		if (isInfoEnabled()) {
			Log.i(TAG, message.toString());
		}
	}
	
	public static void logInfoException(final String message,final Throwable throwable) {
		if (isInfoEnabled()) {
			// The two texts are joined with no separator.
			Log.i(TAG, message + throwable.getMessage());
		}
	}
	
	public static boolean isInfoEnabled() {
		return true;
	}
	
	// --Warn
	
	public static void logWarn(final Object message) {
		if (isWarnEnabled()) {
			Log.w(TAG, message.toString());
		}
	}
	
	public static void logWarnException(final String message,final Throwable throwable) {
		if (isWarnEnabled()) {

			Log.w(TAG, message + "\n" + throwable.getMessage());
		}
	}
	
	private static boolean isWarnEnabled() {
		return true;
	}
}
