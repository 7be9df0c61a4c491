/*
 * Positive-button handler for the withdrawal confirmation dialog: asks the owning WithdrawFragment
 * to submit the checked orders, then closes the dialog.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class ConfirmYesListener implements DialogInterface.OnClickListener {
	WithdrawFragment owner = null;
	ConfirmYesListener(WithdrawFragment _owner){
		owner = _owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.submitWithdraw();
		dialog.dismiss();
	}
}
