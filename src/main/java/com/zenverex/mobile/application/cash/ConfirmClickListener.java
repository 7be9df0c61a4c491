/*
 * Dialog button handler that starts the fragment's entrust order through submitPurchase and then
 * dismisses the confirmation dialog.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final PurchaseFragment2 fragment;

	ConfirmClickListener(PurchaseFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.submitPurchase();
		dialog.dismiss();
	}
}
