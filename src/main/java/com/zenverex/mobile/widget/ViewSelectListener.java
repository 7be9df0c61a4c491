package com.zenverex.mobile.widget;

import android.view.View;

/**
 * View选中事件
 */
public interface ViewSelectListener 
{
    /**
     * 响应事件
     * @param newSelectedView view
     */
	void onViewSelected(View newSelectedView);
}
