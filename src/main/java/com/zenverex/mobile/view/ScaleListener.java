/*
 * Turns pinch gestures into candle-width steps on the candlestick view, at most one step per 120
 * ms of uptime. Spreading widens the candles while the width is under 20, and pinching narrows
 * them while it is above 1; steps are 2 above a width of 8 and 1 otherwise. Each step recomputes
 * how many candles fit and shifts firstIndex by half the change, clamped to the series, so the
 * view zooms about its middle.
 */
package com.zenverex.mobile.view;

import android.os.SystemClock;
import android.view.ScaleGestureDetector;

class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final CandlestickView view;
    private long lastScaleTime = SystemClock.uptimeMillis();

    ScaleListener(CandlestickView v) {
        this.view = v;
    }

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        float scaleFactor = scaleGestureDetector.getScaleFactor();
        if (scaleFactor > 1.0F && view.candleWidth < 20 && SystemClock.uptimeMillis() - lastScaleTime > 120L) {
            lastScaleTime = SystemClock.uptimeMillis();
            if (view.candleWidth > 8) {
                view.candleWidth += 2;
            } else {
                ++view.candleWidth;
            }

            // Counts the candles that fit with one unit of gap each: chartWidth 600 at width 5
            // gives 100, so from a visibleCount of 120, firstIndex moves right by 10.
            int step = (int) view.chartWidth / (view.candleWidth + 1);
            view.firstIndex += (view.visibleCount - step) / 2;
            if (view.firstIndex + step > view.series.size()) {
                view.firstIndex = view.series.size() - step;
            }

            if (view.firstIndex < 0) {
                view.firstIndex = 0;
            }

            view.refresh();
            return true;
        } else if (scaleFactor < 1.0F && view.candleWidth > 1 && SystemClock.uptimeMillis() - lastScaleTime > 120L) {
            lastScaleTime = SystemClock.uptimeMillis();
            if (view.candleWidth > 8) {
                view.candleWidth -= 2;
            } else {
                --view.candleWidth;
            }

            int step = (int) view.chartWidth / (view.candleWidth + 1);
            view.firstIndex -= (step - view.visibleCount) / 2;
            if (view.firstIndex > 0 && view.series.size() - view.firstIndex < step) {
                view.firstIndex = view.series.size() - step;
            }

            if (view.firstIndex < 0) {
                view.firstIndex = 0;
            }

            view.refresh();
            return true;
        }
        return true;
    }
}
