/*
 * Gesture listener that closes a drawer. Any single tap closes it, and so does an upward fling
 * that ends more than 100 pixels above its start at a vertical speed over 200.
 */
package com.zenverex.mobile.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SlidingDrawerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CustomSlidingDrawer drawer;

    SlidingDrawerGestureListener(CustomSlidingDrawer slidingDrawer) {
        drawer = slidingDrawer;
    }

    @Override
    /**
     *
     * @param e1 MotionEvent
     * @param e2 MotionEvent
     * @param velocityX velocityX
     * @param velocityY velocityY
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = true;
        if ((e1 == null) || (e2 == null)) {
            result = false;
        } else {
            // distY is positive only when e2 lies above e1, so downward flings never close the
            // drawer. For example, moving from y 600 to y 450 gives 150.
            float distY = e1.getY() - e2.getY();
            if ((distY > 100.0F) && (Math.abs(velocityY) > 200.0F)) {
                drawer.close();
            }
        }
        return result;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        drawer.close();
        return true;
    }
}
