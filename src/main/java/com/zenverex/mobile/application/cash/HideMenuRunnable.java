/*
 * Delayed action that slides TradeFragment's layout back to page 0 by toggling it, and does
 * nothing if the layout is already there.
 */
package com.zenverex.mobile.application.cash;

class HideMenuRunnable implements Runnable {
	TradeFragment owner = null;
	HideMenuRunnable(TradeFragment _owner){
		owner = _owner;
	}
	@Override
	public void run() {
		if(owner.slideLayout.getCurrentPage() != 0){
			owner.slideLayout.toggleScreen();
		}
	}
}
