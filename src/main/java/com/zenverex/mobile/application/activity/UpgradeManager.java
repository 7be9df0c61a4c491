/*
 * Downloads an upgrade APK over HTTP, reports progress in the upgrade dialog and hands the
 * finished file to the system installer. One shared instance exists, and getInstance rebinds it to
 * the caller's home activity. Download callbacks write chunks to a fixed file in the download
 * directory and post MSG_PROGRESS, MSG_INSTALL or MSG_FAILED to UpgradeMessageHandler, which
 * updates the dialog or calls installApk. setUrl must be called before startDownload, which runs
 * from the dialog's confirm button.
 */
package com.zenverex.mobile.application.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.DownloadListener;
import com.zenverex.mobile.application.HttpDownloader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

public class UpgradeManager implements DownloadListener {
    /**
     * Message codes for UpgradeMessageHandler; MSG_PROGRESS carries the whole-number percent in
     * arg1.
     */
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_INSTALL = 2;
    public static final int MSG_FAILED = 3;
    private static UpgradeManager instance = null;
    HomeActivity activity;
    HttpDownloader downloader = null;
    private FileOutputStream outputStream = null;
    /**
     * Built together with the manager, so messages go to the looper of the thread that first
     * called getInstance.
     */
    private Handler handler = new UpgradeMessageHandler(this);
    
    private UpgradeManager() {
    
    }
    
    /**
     * Creates the instance once under the class lock, then rebinds it on every call, so dialogs
     * and installs use the latest caller's activity.
     */
    public static UpgradeManager getInstance(HomeActivity activity) {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager();
                }
            }
        }
        instance.setActivity(activity);
        return instance;
    }
    
    private void setActivity(HomeActivity activity) {
        this.activity = activity;
    }
    
    final void startDownload() {
        // drop the stream of an earlier download so the new APK file gets created
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
            outputStream = null;
        }
        // With the old file gone and the stream null, the first onData chunk creates the file
        // anew.
        deleteApk();
        downloader = new HttpDownloader(url);
        downloader.setListener(this);
        downloader.execute(300);
    }
    
    final void installApk() {
        // Does nothing when the file is absent, as after onError has deleted it.
        File file = new File(getApkPath());
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The installer's result comes back to the home activity under REQUEST_INSTALL_APK.
            intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
            activity.startActivityForResult(intent, WfatcConstants.REQUEST_INSTALL_APK);
        }
    }
    
    private String getApkPath() {
        return WfatcApplication.getInstance().getDownloadDir() + "/wfatc.mobile.apk";
    }
    
    private void deleteApk() {
        File file = new File(getApkPath());
        if (file.exists()) {
            try {
                file.delete();
            } catch (Throwable ignored) {
            }
        }
    }
    
    @Override
    public void onComplete() {
        handler.sendEmptyMessage(MSG_INSTALL);
    }
    
    @Override
    public void onError(Exception exception) {
        // Deletes the partial file first so installApk cannot act on it, then posts MSG_FAILED.
        deleteApk();
        handler.sendEmptyMessage(MSG_FAILED);
    }
    
    private String url;
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public String getUrl() {
        return url;
    }
    
    boolean forceUpdate;
    
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
    
    @Override
    public boolean onHeaders(int status, Header[] headers) {
        // a refused status ends the download as an error does
        if (status != HttpStatus.SC_OK) {
            // onError ignores its argument, so null is passed.
            onError(null);
        }
        return status == HttpStatus.SC_OK;
    }
    
    @Override
    public boolean onData(byte[] buffer, int length, float percent) {
        // The stream is opened on the first chunk and reused for every later chunk of the
        // download.
        if (outputStream == null) {
            try {
                outputStream = new FileOutputStream(getApkPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
        
        // Write errors, like open errors above, print the trace and return false without posting
        // MSG_FAILED.
        try {
            outputStream.write(buffer, 0, length);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        Message msg = new Message();
        msg.what = MSG_PROGRESS;
        // The percent is cut to a whole number, e.g. 42.9 becomes 42.
        msg.arg1 = (int) percent;
        handler.sendMessage(msg);
        return true;
    }
    
    ProgressBar progressBar;
    TextView messageView;
    
    public void showUpgradeDialog() {
        final Dialog dialog = new Dialog(activity, R.style.FullScreen_Dialog);
        // Back presses and outside touches cannot close the dialog, which leaves that to the
        // second button's listener.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_upgrade);
        TextView titleView = dialog.findViewById(android.R.id.title);
        titleView.setText(R.string.upgrade_title);
        final TextView messageView = dialog.findViewById(android.R.id.message);
        messageView.setText(R.string.upgrade_message);
        // Kept so that a later MSG_FAILED can show the failure text in this dialog.
        this.messageView = messageView;
        final Button button1 = dialog.findViewById(android.R.id.button1);
        final Button button2 = dialog.findViewById(android.R.id.button2);
        
        button1.setText(R.string.upgrade_confirm);
        button1.setOnClickListener(new UpgradeDownloadClickListener(this, button1, dialog, button2, messageView));
        // This sets the label only; UpgradeExitClickListener reads forceUpdate at click time to
        // decide on logout.
        button2.setText(forceUpdate ? R.string.upgrade_exit : R.string.upgrade_ignore);
        button2.setOnClickListener(new UpgradeExitClickListener(this, dialog));
        dialog.show();
    }
}
