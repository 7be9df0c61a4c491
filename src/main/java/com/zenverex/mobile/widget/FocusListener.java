package com.zenverex.mobile.widget;

import android.view.View;

/**
 * 获取焦点事件
 */
public interface FocusListener 
{
    /**
     * 获取焦点
     * @param focusedView view
     */
	void onFocusGained(View focusedView);
}
