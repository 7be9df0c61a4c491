package com.zenverex.mobile.view;

import android.view.MotionEvent;

/**
 * Gestures reported by {@link GestureHelper}.
 */
public interface OnTouch {

	/** A single tap, reported when the finger goes up. */
	void onTap(MotionEvent e);

	/** A drag; the arguments are those of GestureDetector.OnGestureListener#onScroll. */
	boolean onScroll(MotionEvent start, MotionEvent finish, float distanceX, float distanceY);

	/** A fling; the arguments are those of GestureDetector.OnGestureListener#onFling. */
	boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY);
}
