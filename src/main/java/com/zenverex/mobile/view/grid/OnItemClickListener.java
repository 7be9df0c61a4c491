package com.zenverex.mobile.view.grid;

/**
 * Told by {@link GridView} when a body row is tapped.
 */
public interface OnItemClickListener {

	/**
	 * Receives the slot of the tapped body row; its position is the adapter position drawn there.
	 */
	void onItemClick(RowInfo row);
}
