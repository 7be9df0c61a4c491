/*
 * Turns taps, drags and flings on the candlestick view into selection changes and scrolling, and
 * keeps all of its state on the shared view. Drags are measured in whole candles through
 * indexFromX, and downX holds the previous finger position between scroll callbacks. When a
 * rightward gesture arrives while firstIndex is already 0, the wanted shift goes into pendingLoad
 * and loadMoreListener is asked for more data with the current series size, unless a load is
 * already running.
 */
package com.zenverex.mobile.view;

import android.view.MotionEvent;

class CandlestickTouchListener extends TouchGestureListener {
    final CandlestickView view;

    CandlestickTouchListener(CandlestickView v) {
        this.view = v;
    }

    @Override
    public void onTap(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        if (!this.view.inChart(x, y)) {
            return;
        }

        // A first tap selects the candle under the finger, a tap for which isTouchInside holds
        // clears the selection, and any other tap moves the selection there.
        if (!this.view.hasSelection()) {
            this.view.selectedIndex = this.view.indexFromX(x);
            this.view.refresh();
        } else if (this.view.isTouchInside(x, y)) {
            this.view.clearSelection();
        } else {
            this.view.selectedIndex = this.view.indexFromX(x);
            this.view.refresh();
        }
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent finish, float vx, float vy) {
        if (start != null && finish != null) {
            // Zero counts as no previous position, so this event only records x.
            if (view.downX == 0.0F) {
                view.downX = finish.getX();
            } else {
                // For example, indices 10 then 7 mean a leftward drag of 3 candles, so the target
                // becomes firstIndex + 3, bounded by the series size minus visibleCount.
                int oldOffset = view.indexFromX(view.downX);
                int newOffset = view.indexFromX(finish.getX());
                view.downX = finish.getX();

                if (newOffset < oldOffset) {
                    view.scheduleScroll(-1, oldOffset - newOffset + view.firstIndex,
                            view.series.size() - view.visibleCount);
                } else if (newOffset > oldOffset) {
                    if (view.firstIndex == 0) {
                        // already at the oldest candle: ask for more history
                        if (view.loadMoreListener != null && !view.loadMoreListener.isLoading()) {
                            view.pendingLoad = newOffset - oldOffset;
                            view.loadMoreListener.loadMore(view.series.size());
                        }
                    } else {
                        view.scheduleScroll(1, view.firstIndex - (newOffset - oldOffset), 0);
                    }
                }

            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent finish, float vx, float vy) {
        if (start != null && finish != null) {
            // A fling needs more than 100 px of horizontal travel and more than 2000 px/s of
            // horizontal speed, and then moves a whole page of visibleCount candles.
            if (Math.abs(finish.getX() - start.getX()) > 100.0F
                    && Math.abs(vx) > 2000.0F) {
                if (finish.getX() - start.getX() > 0.0F) {
                    if (view.firstIndex == 0) {
                        if (view.loadMoreListener != null && !view.loadMoreListener.isLoading()) {
                            view.pendingLoad = view.visibleCount;
                            view.loadMoreListener.loadMore(view.series.size());
                        }
                    } else {
                        view.scheduleScroll(1, view.firstIndex - view.visibleCount, 0);
                    }
                } else {
                    view.scheduleScroll(-1, view.firstIndex + view.visibleCount,
                            view.series.size() - view.visibleCount);
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
