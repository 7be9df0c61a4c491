/*
 * Runs the withdrawal once the user confirms the dialog, passing the stored build date and serial
 * to CashTransferFragment2.submitWithdraw; the clicked button index is not checked.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class WithdrawConfirmListener implements DialogInterface.OnClickListener {

	WithdrawConfirmListener(CashTransferFragment2 ctf_hold, String buildDate, String appSerial) {
		this.ctf_hold = ctf_hold;
		this.buildDate = buildDate;
		this.appSerial = appSerial;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		ctf_hold.submitWithdraw(buildDate, appSerial);
	}

	private CashTransferFragment2 ctf_hold = null;
	private String buildDate = "";
	private String appSerial = "";
}
