/*
 * Handler for the splash screen that holds its activity only through a weak reference and reposts
 * each message to that activity's UI thread.
 */
package com.zenverex.mobile.application.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class SplashHandler extends Handler {
    private final WeakReference<SplashActivity> activityRef;
    
    public SplashHandler(SplashActivity activity) {
        activityRef = new WeakReference<SplashActivity>(activity);
    }
    
    @Override
    public void handleMessage(Message msg) {
        SplashActivity activity = activityRef.get();
        // A message that arrives after the activity has been collected is dropped.
        if (activity != null) {
            activity.runOnUiThread(new SplashMessageRunnable(this, activity, msg));
        }
    }
}
