/*
 * Timer task that asks the input method service to show the soft keyboard for the trade login
 * password field.
 */
package com.zenverex.mobile.application.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class TradeLoginShowKeyboardTask extends TimerTask {
    final TradeLoginActivity activity;
    
    TradeLoginShowKeyboardTask(TradeLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.passwordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 make a plain show request with no extra behaviour.
        imm.showSoftInput(activity.passwordEdit, 0);
    }
}
