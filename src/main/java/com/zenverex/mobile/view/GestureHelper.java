package com.zenverex.mobile.view;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A GestureDetector that reports taps, drags and flings to an {@link OnTouch}.
 */
public class GestureHelper {
	private final GestureDetector detector;

	/**
	 * @param handler handler for the detector's timing messages, or null for the current thread's
	 * @param unused passed on to GestureDetector
	 */
	public GestureHelper(Context context, final OnTouch listener, Handler handler, boolean unused) {
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true claims the gesture; without it the detector reports nothing after
				// the down event.
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Fires on the up event, without waiting to rule out a double tap.
				listener.onTap(e);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The listener's result becomes onTouchEvent's result for this event.
				return listener.onScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return listener.onFling(e1, e2, velocityX, velocityY);
			}
		}, handler, unused);
	}

	public void setLongPressEnabled(boolean enabled) {
		// With long press off, a held finger can still start a drag instead of ending the gesture.
		detector.setIsLongpressEnabled(enabled);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
