/*
 * When run, animates the landscape drawer closed, and does nothing if it is already closed.
 */
package com.zenverex.mobile.application.quote;

class DelayedCloseTask implements Runnable {
	
	final LandscapeChartsFragment owner;
	
	DelayedCloseTask(LandscapeChartsFragment owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		if(owner.drawer.isOpened())
			owner.drawer.animateClose();
	}
	
}
