/*
 * Dialog button handler that closes the dialog by cancelling it and then dismissing it, keeping a
 * reference to the activity that showed the dialog.
 */
package com.zenverex.mobile.application.activity;

import android.content.DialogInterface;

@SuppressWarnings("WeakerAccess")
class DialogCancelListener implements DialogInterface.OnClickListener {

  final BaseActivity activity;

  /**
   * Constructor of DialogCancelListener.
   *
   * @param activity activity which popup dialog!
   */
  DialogCancelListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // cancel() is called rather than only dismiss() so that any OnCancelListener set on the dialog
    // also runs.
    dialog.cancel();
    dialog.dismiss();
  }

}
