/*
 * Dialog button handler that only dismisses the dialog it is attached to, leaving the purchase
 * form unchanged.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final PurchaseFragment2 fragment;

	CancelClickListener(PurchaseFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
