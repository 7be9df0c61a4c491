/*
 * Handles the OK button of the withdrawal progress dialog by passing a dismiss request to the
 * dialog's callback, if one is set.
 */
package com.zenverex.mobile.application.cash;

import android.view.View;

class ProcessingOkListener implements View.OnClickListener {
	WithdrawProcessingDialog owner = null;
	ProcessingOkListener(WithdrawProcessingDialog _owner){
		owner = _owner;
	}
	@Override
	public void onClick(View view) {
		if(owner.callback != null){
			owner.callback.onDismissRequested();
		}
	}
}
