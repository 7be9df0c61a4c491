/*
 * Keeps the clear-password button on the trade login screen visible only while the password field
 * holds non-blank text.
 */
package com.zenverex.mobile.application.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TradeLoginTextWatcher implements TextWatcher {
    final TradeLoginActivity activity;
    
    TradeLoginTextWatcher(TradeLoginActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        // This reads the field itself rather than the passed Editable and trims it, so a password
        // of only spaces, e.g. "  ", counts as empty and hides the button.
        if (activity.passwordEdit.getText().toString().trim().length() == 0) {
            // Visibility is only set when it actually changes, in both branches.
            if (activity.clearPasswordButton.getVisibility() != View.GONE)
                activity.clearPasswordButton.setVisibility(View.GONE);
        } else {
            if (activity.clearPasswordButton.getVisibility() != View.VISIBLE)
                activity.clearPasswordButton.setVisibility(View.VISIBLE);
        }
    }
}
