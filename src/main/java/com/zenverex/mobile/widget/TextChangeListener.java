package com.zenverex.mobile.widget;

import android.widget.EditText;

/**
 * 文本改变事件
 */
public interface TextChangeListener
{
    /**
     * 文本改变
     * @param focusedEdit EditText
     */
	void onTextChanged(EditText focusedEdit);
}
