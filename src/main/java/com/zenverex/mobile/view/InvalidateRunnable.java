/*
 * Calls invalidate on the candlestick view when run; invalidate belongs on the UI thread.
 */
package com.zenverex.mobile.view;

class InvalidateRunnable implements Runnable {
    final CandlestickView view;

    InvalidateRunnable(CandlestickView v) {
        this.view = v;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
