/*
 * Applies the upgrade manager's download events to the UI. A progress event updates the bar, an
 * install event launches the installer, and a failure hides the bar and shows the failure text.
 */
package com.zenverex.mobile.application.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.garsanex.mobile.R;

class UpgradeMessageHandler extends Handler {
    final UpgradeManager upgradeManager;
    
    UpgradeMessageHandler(UpgradeManager upgradeManager) {
        this.upgradeManager = upgradeManager;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpgradeManager.MSG_PROGRESS: {
                // Both null checks cover a manager whose progress bar has not been set by the
                // download button.
                if (upgradeManager.progressBar != null) {
                    upgradeManager.progressBar.setProgress(msg.arg1);
                }
                break;
            }
            case UpgradeManager.MSG_INSTALL: {
                upgradeManager.installApk();
                break;
            }
            case UpgradeManager.MSG_FAILED: {
                if (upgradeManager.progressBar != null) {
                    upgradeManager.progressBar.setVisibility(View.GONE);
                }
                // Requires showUpgradeDialog to have run, since that is where messageView is set.
                upgradeManager.messageView.setText(R.string.upgrade_failed);
                break;
            }
        }
    }
}
