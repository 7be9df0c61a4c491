/*
 * Moves the trend view's selectedIndex with taps and drags. A tap inside the chart picks the point
 * under the finger. Once a selection exists, a tap for which isTouchingTip holds sets the index to
 * 0, and any other tap moves it. While a selection exists, show-press and scroll events make it
 * follow the finger.
 */
package com.zenverex.mobile.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TrendGestureListener implements GestureDetector.OnGestureListener {
    final TrendView view;

    TrendGestureListener(TrendView v) {
        this.view = v;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // Returns false when a tap makes the first selection, and true when it changes an existing
        // one.
        boolean handled = false;
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        if (this.view.isInsideChart(x, y)) {
            if (!this.view.hasSelection()) {
                this.view.selectedIndex = this.view.indexAtX(x);
                this.view.refresh();
            } else if (this.view.hasSelection()) {
                if (this.view.isTouchingTip(x, y)) {
                    this.view.selectedIndex = 0;
                    this.view.refresh();
                    handled = true;
                } else {
                    int touchIndex = this.view.indexAtX(x);
                    this.view.selectedIndex = touchIndex;
                    this.view.refresh();
                    handled = true;
                }
            }
        }

        return handled;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        if (this.view.hasSelection()) {
            this.view.selectedIndex = this.view.indexAtX(x);
            this.view.refresh();
        }
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        // A fling counts as handled only while selectedIndex is nonzero.
        return this.view.selectedIndex != 0;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        float x = moveEvent.getX();
        if (this.view.hasSelection()) {
            this.view.selectedIndex = this.view.indexAtX(x);
            this.view.refresh();
        }

        // Scrolls are always reported as consumed, whether or not a selection exists.
        return true;
    }
}
