package com.zenverex.mobile.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A horizontal fling on the tick table tells its fling listener, which switches to the other
 * table.
 */
class TableGestureListener extends GestureDetector.SimpleOnGestureListener {
	final StockTickTableLayout view;

	TableGestureListener(StockTickTableLayout view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without a fling listener the fling is not consumed, so the table keeps its normal touch
		// handling.
		if (view.flingListener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
			view.flingListener.onViewSelected(view);
			return true;
		}
		return false;
	}
}
