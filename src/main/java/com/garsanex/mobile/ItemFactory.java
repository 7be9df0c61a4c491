/*
 * Turns one object of type T, plus a view and two ints, into a ChartItem.
 */
package com.garsanex.mobile;

import android.view.View;

public interface ItemFactory<T> {
	public ChartItem createItem(T object, View historyView, int precision, int launchMode);
}
