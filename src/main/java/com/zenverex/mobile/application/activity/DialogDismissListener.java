/*
 * Dialog button handler that only dismisses the dialog, with no further effect on the activity it
 * keeps a reference to.
 */
package com.zenverex.mobile.application.activity;

import android.content.DialogInterface;

@SuppressWarnings("WeakerAccess")
class DialogDismissListener implements DialogInterface.OnClickListener {

  final BaseActivity activity;

  /**
   * Constructor of DialogDismissListener.
   *
   * @param activity activity which popup dialog!
   */
  DialogDismissListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }

}
