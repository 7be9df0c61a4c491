/*
 * Runnable that reads a security code and its type from the launch intent and, when both are
 * present, asks the home activity's backPressHandler to show that quote. It always clears the home
 * activity's tradeLoginPending flag.
 */
package com.zenverex.mobile.application.activity;

import android.content.Intent;

import com.zenverex.mobile.network.quote2.SecurityCode;

class LaunchCodeRunnable implements Runnable {

  final HomeActivity homeActivity;
  final Intent launchIntent;

  /**
   * Constructor of LaunchCodeRunnable.
   *
   * @param homeActivity current activity.
   * @param launchIntent current intent.
   */
  LaunchCodeRunnable(HomeActivity homeActivity, Intent launchIntent) {
    this.homeActivity = homeActivity;
    this.launchIntent = launchIntent;
  }

  @Override
  public void run() {
    String code = launchIntent.getStringExtra("WFATC_BUNDLE_CODE");
    // A type of 0 is the default, so a missing type extra counts as no code.
    short codeType = launchIntent.getShortExtra("WFATC_BUNDLE_CODE_TYPE",
        (short) 0);
    if (code != null && codeType != 0) {
      homeActivity.backPressHandler.showQuote(new SecurityCode(code, codeType));
    }
    // This is cleared whether or not a quote was shown.
    homeActivity.tradeLoginPending = false;
  }

}
