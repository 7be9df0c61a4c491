/*
 * Callbacks a hosting activity gets from PageFragment on readiness, start and pause.
 */
package com.zenverex.mobile.application;

import android.os.Bundle;

public interface PageHostListener {
	void onPageReady(PageController pageController);
	void onPageLoaded(Bundle bundle, Object object);
	void onResumed();
	void onPaused();
}
