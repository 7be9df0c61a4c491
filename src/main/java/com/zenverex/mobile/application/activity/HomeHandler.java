package com.zenverex.mobile.application.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards every message to HomeActivity.handleMessage on the handler's thread.
 */
@SuppressWarnings("WeakerAccess")
class HomeHandler extends Handler {

  final HomeActivity activity;

  /**
   * Constructor of HomeHandler.
   *
   * @param activity activity for message to execute!
   */
  HomeHandler(HomeActivity activity) {
    this.activity = activity;
  }

  /**
   * Callback method to handle the message.
   *
   * @param msg which MSG to be handled!
   */
  @Override
  public void handleMessage(Message msg) {
    activity.handleMessage(msg);
  }

}
