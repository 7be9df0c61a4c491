package com.zenverex.mobile.application.support;

/**
 * Told when the application has crashed, so it can restart itself.
 */
public interface CrashCallback {
	/**
	 * The application context is read through the wrapper's static getContext.
	 */
	void onCrash(FragmentManagerWrapper wrapper);
}
