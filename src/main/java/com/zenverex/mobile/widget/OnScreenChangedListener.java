package com.zenverex.mobile.widget;

/**
 * Told by {@link SlideLayout} before it scrolls to another page.
 */
public interface OnScreenChangedListener {

	/**
	 * @param page the page being shown, 0 (left) or 1 (right)
	 */
	void onScreenChanged(int page);
}
