package com.zenverex.mobile.view;

import android.view.MotionEvent;

/**
 * Tap selects a candle or clears the selection; scroll and fling page through candles and ask for
 * older data at the left end.
 */
class CandlestickTouchListener extends TouchGestureListener {
    final CandlestickView view;

    CandlestickTouchListener(CandlestickView v) {
        this.view = v;
    }

    @Override
    public void onTap(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();

        if (!this.view.isInCandleArea(x, y)) {
            return;
        }

        if (!this.view.isSelecting()) {
            this.view.selectedIndex = this.view.positionToIndex(x);
            this.view.redraw();
        } else if (this.view.isOnInfoTip(x, y)) {
            this.view.clearSelection();
        } else {
            this.view.selectedIndex = this.view.positionToIndex(x);
            this.view.redraw();
        }
    }

    @Override
    public boolean onScroll(MotionEvent start, MotionEvent finish, float vx, float vy) {
        if (start != null && finish != null) {
            // The first scroll event only records the x position as a reference.
            if (view.lastScrollX == 0.0F) {
                view.lastScrollX = finish.getX();
            } else {
                int oldOffset = view.positionToIndex(view.lastScrollX);
                int newOffset = view.positionToIndex(finish.getX());
                view.lastScrollX = finish.getX();

                if (newOffset < oldOffset) {
                    // Moving left scrolls toward newer candles, up to the point where the last
                    // visible candle is the newest.
                    view.animateScroll(-1, oldOffset - newOffset + view.startIndex,
                            view.klineData.getCount() - view.visibleCount);
                } else if (newOffset > oldOffset) {
                    if (view.startIndex == 0) {
                        // already at the oldest candle: ask for more history
                        if (view.loadMoreListener != null && !view.loadMoreListener.isLoading()) {
                            // Remembers how far to shift once the older candles arrive.
                            view.pendingShift = newOffset - oldOffset;
                            view.loadMoreListener.loadMore(view.klineData.getCount());
                        }
                    } else {
                        view.animateScroll(1, view.startIndex - (newOffset - oldOffset), 0);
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
            // A fling must move more than 100 px at more than 2000 px/s; it then pages by one
            // screen width.
            if (Math.abs(finish.getX() - start.getX()) > 100.0F
                    && Math.abs(vx) > 2000.0F) {
                if (finish.getX() - start.getX() > 0.0F) {
                    if (view.startIndex == 0) {
                        if (view.loadMoreListener != null && !view.loadMoreListener.isLoading()) {
                            view.pendingShift = view.visibleCount;
                            view.loadMoreListener.loadMore(view.klineData.getCount());
                        }
                    } else {
                        view.animateScroll(1, view.startIndex - view.visibleCount, 0);
                    }
                } else {
                    view.animateScroll(-1, view.startIndex + view.visibleCount,
                            view.klineData.getCount() - view.visibleCount);
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
