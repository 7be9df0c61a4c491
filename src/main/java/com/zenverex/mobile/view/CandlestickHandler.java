/*
 * Handles messages for the candlestick view: what 1 sets its first visible index to arg1 and
 * redraws, and other codes are ignored.
 */
package com.zenverex.mobile.view;

import android.os.Handler;
import android.os.Message;

class CandlestickHandler extends Handler {
    final CandlestickView view;

    CandlestickHandler(CandlestickView v) {
        this.view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                view.firstIndex = msg.arg1;
                view.refresh();
                break;
            default:
                break;
        }
    }
}
