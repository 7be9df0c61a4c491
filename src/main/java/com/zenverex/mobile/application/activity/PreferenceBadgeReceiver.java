/*
 * Broadcast receiver that, for any broadcast it gets, posts itself to the home activity's UI
 * thread. There it switches the preference button's image to the has-message drawable.
 */
package com.zenverex.mobile.application.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.garsanex.mobile.R;

@SuppressWarnings("WeakerAccess")
class PreferenceBadgeReceiver extends BroadcastReceiver implements Runnable {

  final HomeActivity homeActivity;

  /**
   * Constructor of PreferenceBadgeReceiver.
   *
   * @param homeActivity current activity.
   */
  PreferenceBadgeReceiver(HomeActivity homeActivity) {
    this.homeActivity = homeActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // The view change is handed to runOnUiThread so that the button is only touched on the UI
    // thread.
    homeActivity.runOnUiThread(this);
  }

  @Override
  public void run() {
    // Any failure is swallowed, such as the view not being an ImageButton or the activity's views
    // being gone, so the badge update never brings the screen down.
    try {
      View view = homeActivity.findViewById(R.id.common_btn_pref);
      if (view != null) {
        ImageButton button = ImageButton.class.cast(view);
        button.setImageResource(R.drawable.btn_preference_has_msg);
      }
    } catch (Throwable ignore) {

    }
  }

}
