/*
 * Click handler for the upgrade dialog's second button. It aborts any running download and closes
 * the dialog, and it logs out and finishes the home activity only when the update is forced.
 */
package com.zenverex.mobile.application.activity;

import android.app.Dialog;
import android.view.View;

class UpgradeExitClickListener implements View.OnClickListener {
    final UpgradeManager upgradeManager;
    final Dialog dialog;
    
    UpgradeExitClickListener(UpgradeManager upgradeManager, Dialog dialog) {
        this.upgradeManager = upgradeManager;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // cancel download, dismiss, logout, quit!
        if (upgradeManager.downloader != null) {
            upgradeManager.downloader.abort();
        }
        dialog.dismiss();
        if (upgradeManager.forceUpdate) {
            upgradeManager.activity.logoutAndFinish();
        }
    }
}
