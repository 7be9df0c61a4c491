/*
 * Implemented by WithdrawFragment. The progress dialog's OK button calls onDismissRequested to ask
 * its host to close it.
 */
package com.zenverex.mobile.application.cash;

public interface WithdrawCallback {
	
	public void onDismissRequested();
}
