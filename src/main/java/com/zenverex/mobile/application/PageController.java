package com.zenverex.mobile.application;

import android.os.Bundle;

import android.support.v4.app.Fragment;

/**
 * Navigation over a stack of pages hosted in one container.
 */
public interface PageController {
	/**
	 * If back operation is allowed.
	 */
	boolean canGoBack();

	/**
	 * Pop the page on the top, or back to the page identified by the object.
	 */
	void navigateTo(Object object);

	/**
	 * Load a Fragment.
	 */
	void loadFragment(Bundle bundle, Object object);

	/**
	 * Get Fragment currently loaded.
	 */
	Fragment getCurrentFragment();

	/**
	 * @return count of the pages.
	 */
	int getPageCount();
}
