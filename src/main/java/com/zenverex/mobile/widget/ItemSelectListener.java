/*
 * Single no-argument callback for a selection event.
 */
package com.zenverex.mobile.widget;

public interface ItemSelectListener 
{
	void onSelect();
}
