/*
 * Receives a newly created row view and its position. TemplateAdapter calls it on a parent that
 * implements it.
 */
package com.zenverex.mobile.widget;

import android.view.View;

public interface ItemPositionListener 
{
	void onItemBound(View view,int position);
}
