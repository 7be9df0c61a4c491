/*
 * Text watcher on one of a layout's text views that runs the layout's search again after every
 * edit.
 */
package com.zenverex.mobile.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * 文本搜索文本框事件
 */
class SearchTextWatcher implements TextWatcher {
    final AdjustRelativeLayout layout;
    private TextView textView = null;
    /**
     * 初始化事件
     *
     * @param layout    AdjustRelativeLayout
     * @param textView  textView
     */
    SearchTextWatcher(AdjustRelativeLayout layout, TextView textView)
    {
        this.layout = layout;
        this.textView = textView;
    }

    @Override
    /**
     * 文本改变前的事件
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    /**
     * 文本改变时的事件
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    /**
     * 文本改变后的事件
     */
    public void afterTextChanged(Editable s) {
        // If the edited view is the layout's current one, its new text is searched even when
        // empty. Otherwise the current view's text is searched, but only when it is non-empty, so
        // an empty current field starts no search.
        if(layout.currentTextView == textView)
        {
            layout.search(s.toString());
        }
        else
        {
            String text = layout.currentTextView.getText().toString();
            if(text.length()>0)layout.search(text);
        }
    }
}
