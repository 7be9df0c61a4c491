package com.zenverex.mobile.application.activity;

import android.content.DialogInterface;

/**
 * Runs an optional inner listener, then dismisses the dialog.
 */
@SuppressWarnings({"WeakerAccess", "EmptyMethod"})
class WrappingDialogListener implements DialogInterface.OnClickListener {

  final BaseActivity activity;
  final DialogInterface.OnClickListener listener;

  /**
   * Constructor of WrappingDialogListener.
   *
   * @param activity activity which popup dialog!
   * @param listener listener to be executed!
   */
  WrappingDialogListener(BaseActivity activity,
                         DialogInterface.OnClickListener listener) {
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    if (listener != null) {
      listener.onClick(dialogInterface, i);
    }
    // Dismisses even when the inner listener is null.
    dialogInterface.dismiss();
  }

}
