package com.zenverex.mobile.application.support;

import android.content.Context;

/**
 * Holds the application context for the fragment support code; the application calls init first
 * thing in onCreate.
 */
public class FragmentManagerWrapper {
	/**
	 * Static, so it must hold the application context, not an activity, or that activity is never
	 * freed.
	 */
	private static Context appContext = null;

	public static void init(Context context) {
		appContext = context;
	}

	/**
	 * Null before init has run.
	 */
	public static Context getContext() {
		return appContext;
	}
}
