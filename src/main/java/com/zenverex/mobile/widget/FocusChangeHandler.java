/*
 * Focus listener for fields bound to a KeyboardHelper. On gaining focus it calls the helper's
 * focus listener if one is set, puts an EditText's cursor at the end, then shows the custom
 * keyboard. On losing focus it hides the keyboard.
 */
package com.zenverex.mobile.widget;

import android.view.View;
import android.widget.EditText;

class FocusChangeHandler implements View.OnFocusChangeListener {
    final KeyboardHelper owner;

    FocusChangeHandler(KeyboardHelper helper) {
        owner = helper;
    }

    @Override
    /**
     * 焦点改变事件
     * @param view view
     * @param hasFocus   是否焦点
     */
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (owner.focusListener != null)
                owner.focusListener.onFocusGained(view);
            if (EditText.class.isInstance(view)) {
                EditText edit = EditText.class.cast(view);
                edit.setSelection(edit.getText().length());
            }
            owner.showKeyboard(view);
        } else {
            owner.hideKeyboard();
        }
    }
}
