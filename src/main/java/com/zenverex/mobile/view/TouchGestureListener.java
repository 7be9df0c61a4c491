package com.zenverex.mobile.view;

import android.view.MotionEvent;

/**
 * {@link OnTouch} that ignores every gesture; subclasses override the ones they need.
 */
public abstract class TouchGestureListener implements OnTouch {

	@Override
	public void onTap(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent start, MotionEvent finish, float distanceX, float distanceY) {
		// false leaves the event unconsumed, so GestureHelper.onTouchEvent returns false for it.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY) {
		return false;
	}
}
