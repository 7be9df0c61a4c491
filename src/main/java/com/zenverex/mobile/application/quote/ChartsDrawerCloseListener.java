/*
 * When the portrait charts drawer stops scrolling closed, shows the closed handle image, makes the
 * drawer unclickable and disables its content, reversing what ChartsDrawerOpenListener sets.
 */
package com.zenverex.mobile.application.quote;

import android.widget.ImageView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.widget.ScrollStopListener;

class ChartsDrawerCloseListener implements ScrollStopListener {

	final QuoteChartsFragment owner;
	final ImageView handle; 
	
	ChartsDrawerCloseListener(QuoteChartsFragment owner, ImageView handle) {
		this.owner = owner;
		this.handle = handle;
	}

	@Override
	public void onScrollStop() {		
		handle.setImageResource(R.drawable.drawer_handle_closed);
		owner.drawer.setClickable(false);
		owner.drawer.disableContent();
	}
	
}
