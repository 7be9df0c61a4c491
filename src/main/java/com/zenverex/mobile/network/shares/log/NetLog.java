package com.zenverex.mobile.network.shares.log;

import android.util.Log;

/**
 * Static logging helpers that all write under one tag; every level check returns true, so all
 * levels are always logged.
 */
public class NetLog {
	
	private static String TAG = "network";
	
	// --Error
	
	public static void logErrorWithName(final Class<?> paramClass,final String paramString) {
		if (isErrorEnabled()) {
			// The class simple name and text are joined with no separator; a null paramString
			// throws.
			Log.e(TAG, paramClass.getSimpleName() + paramString.toString());
		}
	}
	
	public static void logError(final Object paramObject) {
		if (isErrorEnabled()) {
			Log.e(TAG, paramObject.toString());
		}
	}
	
	public static void logErrorException(final String paramString,final Throwable paramThrowable) {
		if (isErrorEnabled()) {
			// paramString is not logged here; the "" prefix turns a null exception message into
			// the text "null".
			Log.e(TAG, "" + paramThrowable.getMessage());
			paramThrowable.printStackTrace();
		}
	}
	
	public static boolean isErrorEnabled() {
		return true;
	}
	
	// --Debug
	
	public static void logDebug(final Object paramObject) {
		if (isDebugEnabled()) {
			// Null is logged as "NULL" only at debug level; the other levels throw on a null
			// object.
			if(null==paramObject){
				Log.d(TAG, "NULL");
			}else{
				Log.d(TAG, paramObject.toString());
			}
		}

	}
	
	public static void logDebugException(final String paramString,final Throwable paramThrowable) {
		if (isDebugEnabled()) {
			Log.d(TAG, paramString + "\n" + paramThrowable.getMessage());
		}
	}
	
	public static boolean isDebugEnabled() {
		return true;
	}
	
	// --Info
	
	public static void logInfo(final Object paramObject) {
		if (isInfoEnabled()) {
			Log.i(TAG, paramObject.toString());
		}
	}
	
	public static void logInfoException(final String paramString,final Throwable paramThrowable) {
		if (isInfoEnabled()) {
			Log.i(TAG, paramString + paramThrowable.getMessage());
		}
	}
	
	public static boolean isInfoEnabled() {
		return true;
	}
	
	// --Warn
	
	public static void logWarn(final Object paramObject) {
		if (isWarnEnabled()) {
			Log.w(TAG, paramObject.toString());
		}
	}
	
	public static void logWarnException(final String paramString,final Throwable paramThrowable) {
		if (isWarnEnabled()) {

			Log.w(TAG, paramString + "\n" + paramThrowable.getMessage());
		}
	}
	
	private static boolean isWarnEnabled() {
		return true;
	}
}
