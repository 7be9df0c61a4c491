/*
 * Callback that receives an EditText together with a text string for it.
 */
package com.zenverex.mobile.widget;

import android.widget.EditText;

public interface InputCallback {

    void onInput(EditText edit, String text);

}
