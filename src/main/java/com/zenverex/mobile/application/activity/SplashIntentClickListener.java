/*
 * Dialog button handler for the splash screen that dismisses the dialog, starts the stored object
 * as an activity when it is an Intent, then exits the app.
 */
package com.zenverex.mobile.application.activity;

import android.content.DialogInterface;
import android.content.Intent;

class SplashIntentClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    final Object object;
    
    SplashIntentClickListener(SplashActivity activity, Object object) {
        this.activity = activity;
        this.object = object;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // Any other object, null included, skips the launch.
        if (Intent.class.isInstance(object))
            activity.startActivity(Intent.class.cast(object));
        activity.exitApp();
    }
}
