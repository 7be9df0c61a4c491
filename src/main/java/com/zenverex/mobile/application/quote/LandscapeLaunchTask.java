/*
 * Opens the landscape charts as the portrait fragment's rotation action, passing fromDetailView as
 * false.
 */
package com.zenverex.mobile.application.quote;

class LandscapeLaunchTask implements Runnable {
	
	private final QuoteChartsFragment owner;

	LandscapeLaunchTask(QuoteChartsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.launchLandscape(false);
	}
	
}
