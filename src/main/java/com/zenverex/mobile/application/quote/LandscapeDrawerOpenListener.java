/*
 * When the landscape drawer opens, only swaps its handle to the vertical opened image, leaving
 * clickability and content untouched, unlike ChartsDrawerOpenListener.
 */
package com.zenverex.mobile.application.quote;

import android.widget.ImageView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.widget.ItemSelectListener;

class LandscapeDrawerOpenListener implements ItemSelectListener {

	final LandscapeChartsFragment owner;
	final ImageView handle;
	
	LandscapeDrawerOpenListener(LandscapeChartsFragment owner, ImageView handle) {
		this.owner = owner;
		this.handle = handle;
	}

	@Override
	public void onSelect() {
		handle.setImageResource(R.drawable.drawer_handle_vertical_opened);
	}
}
