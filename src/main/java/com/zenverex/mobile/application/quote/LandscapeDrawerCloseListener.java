/*
 * When the landscape drawer stops scrolling closed, only swaps its handle to the vertical closed
 * image; unlike the portrait listener, it leaves the drawer's clickability and content as they
 * are.
 */
package com.zenverex.mobile.application.quote;

import android.widget.ImageView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.widget.ScrollStopListener;

class LandscapeDrawerCloseListener implements ScrollStopListener {

	final LandscapeChartsFragment owner;
	final ImageView handle; 
	
	LandscapeDrawerCloseListener(LandscapeChartsFragment owner, ImageView handle) {
		this.owner = owner;
		this.handle = handle;
	}

	@Override
	public void onScrollStop() {		
		handle.setImageResource(R.drawable.drawer_handle_vertical_closed);
	}
}
