/*
 * Gesture listener for a refreshable list. A vertical fling that covers more than 100 pixels at
 * over 200 pixels per second, in either direction, sets the list's refresh header, if there is
 * one, to state -1.
 */
package com.zenverex.mobile.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RefreshGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RefreshableListView listView;

    RefreshGestureListener(RefreshableListView refreshableListView) {
        listView = refreshableListView;
    }

    @Override
    /**
     * 监听操作事件
     * @param e1 MotionEvent
     * @param e2 MotionEvent
     * @param velocityX velocityX
     * @param velocityY velocityY
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = true;
        // Without both events the fling is reported as not handled. Otherwise it counts as
        // handled, even when it is too short or slow to act on.
        if ((e1 == null) || (e2 == null)) {
            result = false;
        } else {
            if ((Math.abs(e1.getY() - e2.getY()) > 100.0F) && (Math.abs(velocityY) > 200.0F))
                if (listView.refreshHeader != null)
                    listView.refreshHeader.setState(-1);
        }
        return result;
    }
}
