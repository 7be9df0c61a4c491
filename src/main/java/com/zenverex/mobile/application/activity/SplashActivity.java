/*
 * Startup screen that shows a looping progress bar and status text while SplashLoadTask runs, then
 * opens HomeActivity once the network is confirmed. Control runs through handleMessage:
 * startLoadTask starts a 100 ms progress tick and queues a network check 30 s later, and
 * SplashMessageListener can queue that check earlier when a GroupListPacket arrives. The check
 * opens home if a network is active and otherwise offers the wifi settings in a dialog. finish()
 * sets a flag that makes handleMessage ignore anything delivered afterwards.
 */
package com.zenverex.mobile.application.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.garsanex.mobile.PushRegistrar;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.network.session.SessionListener;
import com.zenverex.mobile.network.shares.connection.ServerConnection;

@SuppressWarnings({"Convert2Diamond", "ConstantConditions"})
public class SplashActivity extends Activity {

  public static final int DIALOG_FLAG_NONE = 1;
  public static final int MAX_PROGRESS_UNUSED = 100;
  public static final int LOAD_DELAY_MS = 30000;
  // Distinct handler message codes; cancelPendingMessages removes each of them by code.
  public static final int MSG_SHOW_MESSAGE = 268435457;
  public static final int MSG_SHOW_DIALOG = 268435458;
  public static final int MSG_PROGRESS = 268435459;
  public static final int MSG_CHECK_NETWORK = 268435460;
  public static final int DIALOG_FLAG_YES = 1;
  public static final int DIALOG_FLAG_NO = 2;
  public static final int DIALOG_FLAG_UNUSED = 4;
  public static final int DIALOG_FLAG_CANCEL = 8;
  private ProgressBar progressBar = null;
  private TextView messageView = null;
  SplashHandler handler = null;
  private boolean finished = false;
  private AsyncTask<Object,Integer,Object> loadTask = null;
  ServerConnection sessionHolder = null;
  // Listener that reacts to session packets by queueing the network check or updating the status
  // text.
  SessionListener messageListener = new SplashMessageListener(this);

  static {
    // These are set when the class is initialised, so later java.net address lookups in the
    // process prefer IPv4.
    System.setProperty("java.net.preferIPv4Stack", "true");
    System.setProperty("java.net.preferIPv6Addresses", "false");
  }

  /**
   * Show a dialog offering to open the wifi settings.
   *
   * @param resId message resource id.
   */
  private void requestWifiSettings(int resId) {
    Message message = new Message();
    message.what = SplashActivity.MSG_SHOW_DIALOG;
    message.arg1 = resId;
    Intent intent = null;
    // Devices above API 10 use the standard wifi settings action; older ones get an explicit
    // component for the settings app's wireless screen.
    if (Build.VERSION.SDK_INT > 10) {
      intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
    } else {
      intent = new Intent();
      ComponentName comp = new ComponentName("com.android.settings",
        "com.android.settings.WirelessSettings");
      intent.setComponent(comp);
      intent.setAction("android.intent.action.VIEW");
    }
    message.obj = intent;
    // A flag of YES|NO (3) gives the dialog "yes" and "no" buttons, and the intent is carried in
    // obj for the positive button.
    message.arg2 = DIALOG_FLAG_YES | DIALOG_FLAG_NO;
    // dispatchMessage delivers the message immediately on the calling thread rather than queueing
    // it.
    handler.dispatchMessage(message);
  }

  /**
   * Show the dialog.
   *
   * @param text   Text content.
   * @param object object for executing, e.g. an intent;
   * @param flag   ui flags for this dialog window.
   */
  private void showDialog(CharSequence text, Object object, int flag) {
    AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
    dialogbuilder.setCancelable(false);
    dialogbuilder.setMessage(text);
    dialogbuilder.setTitle(R.string.title_alert);
    int yes = R.string.dialog_ok;
    int no = 0;
    if ((flag & DIALOG_FLAG_YES) == DIALOG_FLAG_YES) {
      yes = R.string.dialog_yes;
    }
    if ((flag & DIALOG_FLAG_NO) == DIALOG_FLAG_NO) {
      no = R.string.dialog_no;
    }
    // CANCEL is checked after NO, so when both are set the negative button reads "cancel". With
    // flag 0 only an OK button is shown.
    if ((flag & DIALOG_FLAG_CANCEL) == DIALOG_FLAG_CANCEL) {
      no = R.string.dialog_cancel;
    }
    // The object, for example the settings intent, goes to the positive-button listener.
    dialogbuilder.setPositiveButton(yes, new SplashIntentClickListener(this, object));
    if (no != 0) {
      dialogbuilder.setNegativeButton(no, new SplashDismissClickListener(this));
    }
    dialogbuilder.show();
  }

  private void startLoadTask() {
    // This guard keeps repeated onResume calls from starting a second task; finish() sets loadTask
    // back to null.
    if (loadTask == null) {
      loadTask = new SplashLoadTask(this);
      loadTask.execute();
      handler.sendEmptyMessage(MSG_PROGRESS);
      // If nothing triggers the network check sooner, it runs 30 s after loading starts.
      handler.sendEmptyMessageDelayed(MSG_CHECK_NETWORK, LOAD_DELAY_MS);
    }
  }

  /**
   * Show message with given message.
   *
   * @param msgId message resource id.
   */
  final void showMessage(int msgId) {
    // handler is created in onCreate, so calls made before that are ignored.
    if (handler != null) {
      Message message = new Message();
      message.what = MSG_SHOW_MESSAGE;
      message.arg1 = msgId;
      handler.dispatchMessage(message);
    }
  }

  /**
   * Open Home window.
   */
  synchronized private void openHome() {
    // Queued ticks and checks are removed first so that neither can act on this activity after it
    // hands off to home.
    cancelPendingMessages();
    PushRegistrar registrar = PushRegistrar.getInstance();
    // The push registrar is registered with the current server connection, and its session is
    // reset before home opens.
    registrar.register(sessionHolder).resetSession();
    WfatcApplication.getInstance().setFlag(true);
    Intent intent = new Intent();
    intent.setClass(this.getApplicationContext(), HomeActivity.class);
    startActivity(intent);
    SplashActivity.this.finish();
  }

  private void cancelPendingMessages() {
    if (handler != null) {
      handler.removeMessages(MSG_SHOW_MESSAGE);
      handler.removeMessages(MSG_SHOW_DIALOG);
      handler.removeMessages(MSG_PROGRESS);
      handler.removeMessages(MSG_CHECK_NETWORK);
    }
  }

  final void exitApp() {
    this.finish();
    // The process is killed after finish, so the app fully exits instead of staying cached.
    Process.killProcess(Process.myPid());
  }

  public void handleMessage(Message message) {
    // Messages still delivered after finish() are dropped.
    if (finished) {
      return;
    }
    int lim = 99;
    switch (message.what) {
      case MSG_SHOW_MESSAGE:
        messageView.setText(message.arg1);
        break;
      case MSG_SHOW_DIALOG:
        showDialog(getResources().getText(message.arg1), message.obj, message.arg2);
        break;
      case MSG_PROGRESS:
        if (handler != null) {
          int val = progressBar.getProgress();
          // The bar loops instead of filling. At 98 a tick moves it to 99, and the next tick
          // resets it to 1, so one cycle lasts about 98 ticks, roughly 9.8 s.
          if (val >= lim) {
            progressBar.setProgress(1);
          } else {
            progressBar.incrementProgressBy(1);
          }
          // Each tick schedules the next one, and cancelPendingMessages stops the chain.
          handler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
        }
        break;
      case MSG_CHECK_NETWORK:
        // Clearing first stops the progress ticks and any other check that is still queued.
        cancelPendingMessages();
        if (isNetworkAvailable()) {
          openHome();
        } else {
          requestWifiSettings(R.string.msg_network_inavailable);
        }
        break;
      default:
        break;
    }
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager conManager = (ConnectivityManager)
      getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
    // No active network gives false.
    if (networkInfo != null) {
      return networkInfo.isAvailable();
    }
    return false;
  }

  @Override
  public void finish() {
    finished = true;
    loadTask = null;
    if (sessionHolder != null) {
      // If a server connection is set, the class name is sent over it before the activity closes.
      sessionHolder.sendText(SplashActivity.class.getName());
    }
    super.finish();
  }

  @Override
  public void onBackPressed() {
    cancelPendingMessages();
    exitApp();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    try {
      Crashlytics.start(this);
    } catch (Throwable ignored) {
    }

    // The window feature must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_splash);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    DisplayMetrics dm = this.getResources().getDisplayMetrics();
    (RelativeLayout.LayoutParams.class
      .cast(findViewById(R.id.splash_logo).getLayoutParams()))
      .topMargin = dm.heightPixels / 5;
    handler = new SplashHandler(this);

    progressBar = findViewById(R.id.loading_progress);
    messageView = findViewById(R.id.loading_message);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The feature tour is shown once. The preference is switched off before launching
    // FeatureActivity, so the next resume, for example after the tour finishes, goes on to start
    // loading.
    if (!Preferences.isShowFeatures()) {
      startLoadTask();
    } else {
      Preferences.setShowFeatures(false);
      Intent intent = new Intent();
      intent.setClass(this.getApplicationContext(), FeatureActivity.class);
      startActivity(intent);
    }
  }
}
