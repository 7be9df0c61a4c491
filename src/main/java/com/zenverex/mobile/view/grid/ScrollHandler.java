package com.zenverex.mobile.view.grid;

import android.os.Handler;
import android.os.Message;

/**
 * Applies the grid's scroll steps: what 1 sets the x scroll position, what 2 the y position, from
 * arg1; the grid is then redrawn.
 */
class ScrollHandler extends Handler {
	final GridView view;

	ScrollHandler(GridView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// arg1 is the new absolute offset, not a change in offset.
		case 1:
			view.scrollX = msg.arg1;
			view.invalidate();
			break;
		case 2:
			view.scrollY = msg.arg1;
			view.invalidate();
			break;
		// Other what values change nothing and cause no redraw.
		default:
			break;
		}
	}
}
