/*
 * Dialog button handler that closes the dialog and takes no other action, regardless of which
 * button was pressed.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final BaseEntrustFragment fragment;
	DismissDialogListener(BaseEntrustFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
