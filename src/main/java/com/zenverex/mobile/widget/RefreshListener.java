package com.zenverex.mobile.widget;

/**
 * Told by {@link RefreshableListView} when the user pulls past one end of the list.
 */
public interface RefreshListener {

	/**
	 * @param mode {@link RefreshableListView#MODE_PULL_UP} (-1) for a pull at the top of the list,
	 *            {@link RefreshableListView#MODE_PULL_DOWN} (1) for a pull at the bottom, i.e.
	 *            further down the list (the next page)
	 */
	void reload(int mode);
}
