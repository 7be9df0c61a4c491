/*
 * Runnable that moves the home activity's tab host back from tab index 3 to the previously
 * recorded lastTab.
 */
package com.zenverex.mobile.application.activity;

@SuppressWarnings("WeakerAccess")
class RestoreTabRunnable implements Runnable {

  final HomeActivity homeActivity;

  /**
   * Constructor of RestoreTabRunnable.
   *
   * @param homeActivity current activity.
   */
  RestoreTabRunnable(HomeActivity homeActivity) {
    this.homeActivity = homeActivity;
  }

  @Override
  public void run() {
    if (homeActivity.tabHost.getCurrentTab() == 3
        && homeActivity.lastTab != homeActivity.tabHost.getCurrentTab()) {
      // A lastTab of -1 means none was recorded, so tab 0 is used instead. For example, when
      // leaving tab 3 with lastTab -1, the host selects tab 0.
      if (homeActivity.lastTab == -1) {
        homeActivity.lastTab = 0;
      }
      homeActivity.tabHost.setCurrentTab(homeActivity.lastTab);
    }
  }

}
