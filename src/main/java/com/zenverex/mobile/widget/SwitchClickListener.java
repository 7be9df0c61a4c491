package com.zenverex.mobile.widget;

import android.view.View;

/**
 * Installed only to make the switch clickable. The toggle itself is done by
 * CompoundButton.performClick, so nothing more happens here.
 */
class SwitchClickListener implements View.OnClickListener {
	final Switch owner;

	SwitchClickListener(Switch owner) {
		this.owner = owner;
	}

	/**
	 * Left empty because the switch has already toggled by the time this runs.
	 */
	@Override
	public void onClick(View v) {
	}
}
