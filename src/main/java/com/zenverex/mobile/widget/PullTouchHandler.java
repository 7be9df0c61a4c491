package com.zenverex.mobile.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * Detects a pull beyond either end of a RefreshableListView: a drag of more than pullThreshold
 * pixels that starts while the list shows its first (or last) row and moves further past that
 * end. On release the refresh listener is told, with MODE_PULL_UP for the top and
 * MODE_PULL_DOWN for the bottom. The touch is never consumed, so the list scrolls as usual.
 */
class PullTouchHandler implements View.OnTouchListener {
	final RefreshableListView list;
	private boolean startedAtTop;
	private boolean startedAtBottom;

	PullTouchHandler(RefreshableListView list) {
		this.list = list;
	}

	private boolean atTop() {
		// An empty list counts as being at both ends, so a pull works with no rows.
		if (list.getChildCount() == 0)
			return true;
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	private boolean atBottom() {
		int count = list.getChildCount();
		if (count == 0)
			return true;
		return list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The y of the down event is kept in the list's scrollY as the start of the drag.
			list.scrollY = (int) event.getY();
			list.pullOffset = 0;
			list.isPulling = false;
			// A touch that stops a fling does not start a pull.
			boolean idle = list.scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING;
			startedAtTop = idle && atTop();
			startedAtBottom = idle && atBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			int offset = (int) event.getY() - list.scrollY;
			// Decided once per gesture. Example: threshold 20, a 25 px drag down that began and
			// still is at the top starts a pull.
			if (!list.isPulling && Math.abs(offset) > list.pullThreshold) {
				list.isPulling = (offset > 0 && startedAtTop && atTop())
						|| (offset < 0 && startedAtBottom && atBottom());
			}
			if (list.isPulling) {
				// Once pulling, the offset follows the finger even if it falls back under the
				// threshold or reverses.
				list.pullOffset = offset;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (list.isPulling && list.refreshEnabled && list.onRefreshListener != null) {
				// A positive offset, a drag down at the top, gives MODE_PULL_UP.
				list.onRefreshListener.reload(list.pullOffset > 0 ? RefreshableListView.MODE_PULL_UP
						: RefreshableListView.MODE_PULL_DOWN);
			}
			list.isPulling = false;
			list.pullOffset = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			list.isPulling = false;
			list.pullOffset = 0;
			break;
		default:
			break;
		}
		return false;
	}
}
