/*
 * Opens the trade login screen through the owner's home activity when the session-timeout dialog
 * shown by BaseTradeFragment is cancelled.
 */
package com.zenverex.mobile.application.cash;

import android.content.DialogInterface;

class TradeSessionCancelListener implements DialogInterface.OnCancelListener {
	final BaseTradeFragment	owner;
	
	TradeSessionCancelListener(BaseTradeFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface arg0) {
		owner.getHomeActivity().openTradeLogin();
	}
}
