package com.zenverex.mobile.view.grid;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Touch handling of {@link GridView}: a drag scrolls the grid horizontally or vertically (the
 * direction is fixed by the first move of each gesture, kept in touchState), a fling scrolls on
 * further, a tap on a scroll button strip pages by one column, a tap on a sortable header column
 * changes its sort (descending first, then alternating) and a tap on a body row reports the row.
 */
class GestureListener implements GestureDetector.OnGestureListener {
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_SCROLL_X = 1;
	private static final int TOUCH_SCROLL_Y = 2;

	final GridView view;
	private RowInfo pressedRow;

	GestureListener(GridView view) {
		this.view = view;
	}

	private int headerWidth() {
		// Scrollable columns start after the frozen columns and the left button strip.
		return view.headerSection.getFixedWidth() + view.headerSection.getSortButtonWidth();
	}

	/** The visible body row at y, or null. */
	private RowInfo rowAt(float y) {
		GridAdapter adapter = view.getAdapter();
		// Touches in the header never map to a row.
		if (adapter == null || y < view.headerHeight) {
			return null;
		}
		BodySection body = view.bodySection;
		for (int i = 0; i < body.getRowInfoCount(); i++) {
			RowInfo row = body.getRowInfo(i);
			// The bottom edge is exclusive, and slots past the adapter's last item don't count as
			// rows.
			if (row.getTop() <= y && y < row.getBottom() && row.getPosition() < adapter.getCount()) {
				return row;
			}
		}
		return null;
	}

	private void releasePressedRow() {
		if (pressedRow != null) {
			pressedRow.setState(GridStyle.STATE_NONE);
			pressedRow = null;
			view.invalidate();
		}
	}

	private void scrollXTo(int position) {
		// An equal position scrolls nothing; the third argument is the bound in the direction of
		// travel.
		if (position > view.scrollX) {
			view.scrollX(GridView.DIRECTION_FORWARD, position, view.maxScrollX);
		} else if (position < view.scrollX) {
			view.scrollX(GridView.DIRECTION_BACKWARD, position, 0);
		}
	}

	private void scrollYTo(int position) {
		if (position > view.scrollY) {
			view.scrollY(GridView.DIRECTION_FORWARD, position, view.maxScrollY);
		} else if (position < view.scrollY) {
			view.scrollY(GridView.DIRECTION_BACKWARD, position, 0);
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// true keeps the detector delivering the rest of the gesture.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		RowInfo row = rowAt(e.getY());
		if (row != null) {
			// Only one row shows the pressed state at a time.
			releasePressedRow();
			pressedRow = row;
			row.setState(GridStyle.STATE_PRESSED);
			view.invalidate();
		}
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// The pressed highlight ends before the click is reported.
		releasePressedRow();
		float x = e.getX();
		float y = e.getY();
		int columnWidth = view.columnWidth;

		if (y < view.headerHeight) {
			int fixedWidth = view.headerSection.getFixedWidth();
			int buttonWidth = view.headerSection.getSortButtonWidth();
			// A non-positive column width would make the divisions below fail; taps on frozen
			// header columns do nothing.
			if (columnWidth <= 0 || x < fixedWidth) {
				return true;
			}
			if (x < fixedWidth + buttonWidth) {
				// left button: back to the start of the previous column
				int column = view.scrollX / columnWidth;
				if (view.scrollX % columnWidth == 0) {
					column--;
				}
				scrollXTo(Math.max(0, column) * columnWidth);
			} else if (x >= view.getWidth() - buttonWidth) {
				// right button: on to the start of the next column
				scrollXTo(Math.min(view.maxScrollX, (view.scrollX / columnWidth + 1) * columnWidth));
			} else {
				// With fixed width 120, button strip 20, scrollX 250 and x 190: (190 - 140 + 250)
				// / 100 = column 3.
				int index = (int) (x - headerWidth() + view.scrollX) / columnWidth;
				GridColumn column = view.headerSection.getColumn(index);
				if (column != null && column.isSortable()) {
					// Any state but descending becomes descending, so a newly tapped column starts
					// descending.
					int state = column.getSortState() == GridStyle.SORT_DESCENDING
							? GridStyle.SORT_ASCENDING : GridStyle.SORT_DESCENDING;
					// Only one column carries a sort state at a time.
					view.clearSortStates();
					column.setSortState(state);
					view.invalidate();
					if (view.sortChangedListener != null) {
						view.sortChangedListener.onSortChanged(column.getResourceId(), state);
					}
				}
			}
			return true;
		}

		RowInfo row = rowAt(y);
		if (row != null && view.itemClickListener != null) {
			view.itemClickListener.onItemClick(row);
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		releasePressedRow();
		if (view.touchState == TOUCH_NONE) {
			// The first move locks the direction for the whole gesture; a tie goes vertical.
			view.touchState = Math.abs(distanceX) > Math.abs(distanceY) ? TOUCH_SCROLL_X : TOUCH_SCROLL_Y;
		}
		if (view.touchState == TOUCH_SCROLL_X) {
			// distanceX is the previous x minus the current x, so a leftward drag is positive and
			// scrolls forward.
			scrollXTo(Math.max(0, Math.min(view.maxScrollX, view.scrollX + (int) distanceX)));
		} else {
			scrollYTo(Math.max(0, Math.min(view.maxScrollY, view.scrollY + (int) distanceY)));
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// A long press clears the highlight without reporting a click.
		releasePressedRow();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		releasePressedRow();
		// the grid runs on for a quarter of a second at the fling speed
		// touchState is already reset when the fling arrives with the up event
		if (Math.abs(velocityX) > Math.abs(velocityY)) {
			// With velocityX -2000 px/s, scrollX grows by 500. The sign is subtracted because
			// velocity runs opposite to scroll.
			scrollXTo(Math.max(0, Math.min(view.maxScrollX, view.scrollX - (int) (velocityX / 4))));
		} else {
			scrollYTo(Math.max(0, Math.min(view.maxScrollY, view.scrollY - (int) (velocityY / 4))));
		}
		return true;
	}
}
