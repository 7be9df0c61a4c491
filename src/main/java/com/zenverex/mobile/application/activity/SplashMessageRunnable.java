/*
 * Carries one message from the splash handler onto the UI thread, where run passes it to the
 * splash activity's handleMessage.
 */
package com.zenverex.mobile.application.activity;

import android.os.Message;

class SplashMessageRunnable implements Runnable {
    final SplashHandler owner;
    final SplashActivity activity;
    final Message message;
    
    SplashMessageRunnable(SplashHandler owner, SplashActivity activity, Message message) {
        this.owner = owner;
        this.activity = activity;
        this.message = message;
    }
    
    @Override
    public void run() {
        activity.handleMessage(message);
    }
}
