package com.zenverex.mobile.view.grid;

/**
 * Told by {@link GridView} when a header column is tapped and its sort changes.
 */
public interface OnSortChangedListener {

	/**
	 * @param columnId resource id of the header column (its android:id in the grid layout)
	 * @param state the column's new state, {@link GridStyle#SORT_ASCENDING} or
	 *            {@link GridStyle#SORT_DESCENDING}
	 */
	void onSortChanged(int columnId, int state);
}
