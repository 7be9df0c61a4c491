/*
 * Drives a simulated vertical drag through Instrumentation. It sends a press at the start point,
 * then up to ten equal moves toward targetY 30 ms apart, and ends with a release at targetY.
 * sendPointerSync waits for each event to be handled, so this must run on its own thread.
 */
package com.zenverex.mobile.application.ui.portfolio;

import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;

class ToTopScrollThread extends Thread {
    
    final PortfolioEditFragment fragment;
    final int startX;
    final int startY;
    final int targetY;
    
    ToTopScrollThread(PortfolioEditFragment fragment, int startX, int startY, int targetY) {
        super();
        
        this.fragment = fragment;
        this.startX = startX;
        this.startY = startY;
        this.targetY = targetY;
    }
    
    @Override
    public void run() {
        long startTime = SystemClock.uptimeMillis();
        long eventTime = SystemClock.uptimeMillis();
        Instrumentation inst = new Instrumentation();
        
        MotionEvent event = MotionEvent.obtain(startTime, eventTime, MotionEvent.ACTION_DOWN, startX, startY, 0);
        inst.sendPointerSync(event);
        event.recycle();
        
        // The step is a tenth of the distance, rounded toward zero. From 562 to 62 it is 50, so
        // the tenth move lands on 62 and becomes the release.
        int step = (startY - targetY) / 10;
        int currentY = startY;
        int action = MotionEvent.ACTION_MOVE;
        // The first move is stamped 60 ms after the press, because the clock also advances inside
        // the loop.
        eventTime += 30L;
        
        for (int i = 0; i < 10; ++i) {
            currentY -= step;
            
            // Reaching or passing the target clamps the position to it and turns this event into
            // the release.
            if (currentY <= targetY) {
                currentY = targetY;
                action = MotionEvent.ACTION_UP;
            }
            
            eventTime += 30L;
            event = MotionEvent.obtain(startTime, eventTime, action, startX, currentY, 0);
            inst.sendPointerSync(event);
            event.recycle();
            
            if (currentY == targetY || action == MotionEvent.ACTION_UP) {
                break;
            }
        }
        
        // When rounding leaves the last move short, a separate release at targetY ends the drag.
        // For example, from 565 to 62 the step is 50 and the moves stop at 65.
        if (action != MotionEvent.ACTION_UP) {
            event = MotionEvent.obtain(startTime, eventTime, MotionEvent.ACTION_UP, startX, targetY, 0);
            inst.sendPointerSync(event);
            event.recycle();
        }
    }    
}
