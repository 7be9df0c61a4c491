/*
 * Negative-button handler for the withdrawal confirmation dialog: it only closes the dialog, so no
 * withdrawal is submitted.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class ConfirmNoListener implements DialogInterface.OnClickListener {
	WithdrawFragment owner = null;
	ConfirmNoListener(WithdrawFragment _owner){
		owner = _owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
