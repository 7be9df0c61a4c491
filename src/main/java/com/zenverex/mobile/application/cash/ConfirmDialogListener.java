/*
 * Dialog button handler that calls the fragment's submitEntrust and only then dismisses the
 * dialog, whatever button was pressed.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final BaseEntrustFragment fragment;
	ConfirmDialogListener(BaseEntrustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.submitEntrust();
		dialog.dismiss();
	}

}
