package com.zenverex.mobile.view;

import android.inputmethodservice.KeyboardView;

/**
 * Key events of a {@link WfatcKeyboardView}; the same callbacks as the platform keyboard view's
 * listener.
 */
public interface KeyboardActionListener extends KeyboardView.OnKeyboardActionListener {
}
