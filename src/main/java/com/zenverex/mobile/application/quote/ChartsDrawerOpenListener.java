/*
 * When the portrait charts drawer opens, shows the opened handle image, makes the drawer clickable
 * and enables its content; ChartsDrawerCloseListener undoes all three.
 */
package com.zenverex.mobile.application.quote;

import android.widget.ImageView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.widget.ItemSelectListener;

class ChartsDrawerOpenListener implements ItemSelectListener {

	final QuoteChartsFragment owner;
	final ImageView handle; 
	
	ChartsDrawerOpenListener(QuoteChartsFragment owner, ImageView handle) {
		this.owner = owner;
		this.handle = handle;
	}

	@Override
	public void onSelect() {
		handle.setImageResource(R.drawable.drawer_handle_opened);
		owner.drawer.setClickable(true);
		owner.drawer.enableContent();
	}
	
}
