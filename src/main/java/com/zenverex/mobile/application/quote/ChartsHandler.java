/*
 * Hands every message it receives to the owning ChartsController's handleData, on the looper it
 * was created with.
 */
package com.zenverex.mobile.application.quote;

import android.os.Handler;
import android.os.Message;

class ChartsHandler extends Handler {
    final ChartsController owner;

    ChartsHandler(ChartsController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.handleData(msg);
    }
}
