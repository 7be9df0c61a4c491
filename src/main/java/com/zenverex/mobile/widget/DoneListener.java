package com.zenverex.mobile.widget;

import android.view.View;

/**
 * 完成事件
 */
public interface DoneListener 
{
    /**
     * 完成事件方法
     * @param editField view
     */
	void onDone(View editField);
}
