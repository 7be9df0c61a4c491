/*
 * Click handler for the upgrade dialog's confirm button that switches the dialog into download
 * mode and starts the download through the upgrade manager.
 */
package com.zenverex.mobile.application.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsanex.mobile.R;

class UpgradeDownloadClickListener implements View.OnClickListener {
    final UpgradeManager upgradeManager;
    final Button button1;
    final Dialog dialog;
    final Button button2;
    final TextView messageView;
    
    UpgradeDownloadClickListener(UpgradeManager upgradeManager, Button button1, Dialog dialog, Button button2, TextView messageView) {
        this.upgradeManager = upgradeManager;
        this.button1 = button1;
        this.dialog = dialog;
        this.button2 = button2;
        this.messageView = messageView;
    }
    
    @Override
    public void onClick(View view) {
        // confirm download, hide button1, show progress, change button2
        button1.setVisibility(View.INVISIBLE);
        // Stores the dialog's progress bar in the manager so UpgradeMessageHandler can update it;
        // while that field is null, progress and failure messages skip the bar.
        upgradeManager.progressBar = dialog.findViewById(android.R.id.progress);
        upgradeManager.progressBar.setVisibility(View.VISIBLE);
        button2.setText(R.string.dialog_cancel);
        messageView.setText(R.string.upgrade_download);
        // The manager's url must already be set, since startDownload hands it to the downloader.
        upgradeManager.startDownload();
    }
}
