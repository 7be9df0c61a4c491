/*
 * Runnable that selects tab index 3 on the home activity's tab host and clears its
 * tradeLoginPending flag.
 */
package com.zenverex.mobile.application.activity;

@SuppressWarnings("WeakerAccess")
class SelectTabRunnable implements Runnable {

  final HomeActivity homeActivity;

  /**
   * Constructor of SelectTabRunnable.
   *
   * @param homeActivity current activity.
   */
  SelectTabRunnable(HomeActivity homeActivity) {
    this.homeActivity = homeActivity;
  }

  @Override
  public void run() {
    homeActivity.tabHost.setCurrentTab(3);
    homeActivity.tradeLoginPending = false;
  }

}
