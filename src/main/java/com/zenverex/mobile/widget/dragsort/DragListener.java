package com.zenverex.mobile.widget.dragsort;

/**
 * Told by {@link DragSortListView} about a row being dragged to a new position.
 */
public interface DragListener {

	/** A row has been picked up. */
	void onDragStart();

	/**
	 * The row picked up at position from was dropped at position to (from == to if it did not
	 * move). Moving the item in the data is up to the listener.
	 */
	void onDrop(int from, int to);
}
