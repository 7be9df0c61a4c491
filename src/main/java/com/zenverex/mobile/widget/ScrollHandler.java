package com.zenverex.mobile.widget;

import android.widget.AbsListView;

/**
 * Keeps RefreshableListView's scrollState current; PullTouchHandler starts no pull while the list
 * is flinging.
 */
class ScrollHandler implements AbsListView.OnScrollListener {
	final RefreshableListView list;

	ScrollHandler(RefreshableListView list) {
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The last reported state is kept until the next change.
		list.scrollState = scrollState;
	}

	/**
	 * Positions are not needed; PullTouchHandler reads the list directly.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
