package com.zenverex.mobile.view.grid;

import android.database.DataSetObserver;

/**
 * Redraws the grid when its adapter's data changes.
 */
class GridViewObserver extends DataSetObserver {
	final GridView view;

	GridViewObserver(GridView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		// postInvalidate works from any thread, so data changes reported off the UI thread still
		// redraw.
		view.postInvalidate();
	}

	@Override
	public void onInvalidated() {
		view.postInvalidate();
	}
}
