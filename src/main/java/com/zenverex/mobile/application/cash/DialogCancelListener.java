/*
 * Reloads the owning CashTransferFragment2 when its alert is cancelled, but only if built with
 * isToClose true, which follows withdrawal success.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

	DialogCancelListener(CashTransferFragment2 ctf_holder, boolean isToClose) {
		ctf = ctf_holder;
		isClose = isToClose;
	}

	@Override
	public void onCancel(DialogInterface arg0) {
		// Dialog Cancel Press Listenser
		if (isClose) {
			ctf.loadData();
		}
	}

	private CashTransferFragment2 ctf = null;
	private boolean isClose = false;

}
