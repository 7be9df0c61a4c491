/*
 * Handler that forwards every message to the trade login activity's handleMessage and keeps a
 * strong reference to that activity.
 */
package com.zenverex.mobile.application.activity;

import android.os.Handler;
import android.os.Message;

class TradeLoginHandler extends Handler {
    final TradeLoginActivity activity;
    
    TradeLoginHandler(TradeLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        activity.handleMessage(msg);
    }
}
