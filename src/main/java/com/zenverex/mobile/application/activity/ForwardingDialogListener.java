/*
 * Dialog button handler that first runs an optional wrapped listener with the same dialog and
 * button index, then always dismisses the dialog. A null wrapped listener makes it a plain
 * dismiss.
 */
package com.zenverex.mobile.application.activity;

import android.content.DialogInterface;

@SuppressWarnings({"WeakerAccess", "EmptyMethod"})
class ForwardingDialogListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final DialogInterface.OnClickListener listener;

    /**
     * Constructor of ForwardingDialogListener.
     *
     * @param activity activity which popup dialog!
     * @param listener listener to be executed!
     */
    ForwardingDialogListener(BaseActivity activity,
                             DialogInterface.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (listener != null) {
            listener.onClick(dialogInterface, i);
        }
        // The dialog is dismissed after the delegate runs, so the delegate still sees the dialog
        // while it is open, and the dialog closes even when no delegate was given.
        dialogInterface.dismiss();
    }
}
