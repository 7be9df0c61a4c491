/*
 * Delayed action that calls toggleScreen on TradeFragment's slide layout without checking the
 * current page.
 */
package com.zenverex.mobile.application.cash;

class ShowMenuRunnable implements Runnable {
	TradeFragment owner = null;
	ShowMenuRunnable(TradeFragment _owner){
		owner = _owner;
	}
	@Override
	public void run() {
		owner.slideLayout.toggleScreen();
	}
}
