/*
 * When run, smoothly scrolls the fragment's title list to one row past the given position, after
 * populateTitles posts it with a delay.
 */
package com.zenverex.mobile.application.info;

class ScrollToPositionTask implements Runnable {

	final InformationFragment fragment;
	final int position;
	
	ScrollToPositionTask(InformationFragment fragment, int position){
		this.fragment = fragment;
		this.position = position;
	}
	
	@Override
	public void run() {
		fragment.titleList.smoothScrollToPosition(position + 1);
	}

}
