package com.zenverex.mobile.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal fling on SlideLayout shows the right page (fling to the left) or the left page
 * (fling to the right). Taps are not consumed, so children still get their clicks.
 */
class SlideGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SlideLayout layout;

	SlideGestureListener(SlideLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only a fling more horizontal than vertical switches pages; a steeper one returns false
		// and is left to normal scrolling.
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			// A negative velocityX is a leftward fling, so it shows page 1.
			layout.snapToPage(velocityX < 0 ? 1 : 0, false);
			return true;
		}
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
