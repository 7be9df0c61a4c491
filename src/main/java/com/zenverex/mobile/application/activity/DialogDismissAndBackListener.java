/*
 * Dialog button handler that closes the dialog and then calls the owning activity's
 * logoutAndFinish, so the button leaves the screen as well as the dialog.
 */
package com.zenverex.mobile.application.activity;

import android.content.DialogInterface;

@SuppressWarnings({"WeakerAccess", "EmptyMethod", "SameParameterValue"})
class DialogDismissAndBackListener implements DialogInterface.OnClickListener {

  final BaseActivity activity;

  /**
   * Constructor of DialogDismissAndBackListener.
   *
   * @param activity activity which popup dialog!
   */
  DialogDismissAndBackListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The dialog is dismissed first so it is not left showing on an activity that is about to
    // finish.
    dialogInterface.dismiss();
    activity.logoutAndFinish();
  }
}
