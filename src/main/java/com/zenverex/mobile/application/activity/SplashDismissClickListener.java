/*
 * Dialog button handler for the splash screen that closes the dialog and then has the splash
 * activity exit the app.
 */
package com.zenverex.mobile.application.activity;

import android.content.DialogInterface;

class SplashDismissClickListener implements DialogInterface.OnClickListener {
    final SplashActivity activity;
    
    SplashDismissClickListener(SplashActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        activity.exitApp();
    }
}
