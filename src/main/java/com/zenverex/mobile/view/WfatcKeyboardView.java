package com.zenverex.mobile.view;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The in-app keyboard: the platform keyboard view, styled in layouts with its android: attributes
 * (keyBackground, keyTextColor, keyPreviewLayout, ...).
 */
public class WfatcKeyboardView extends KeyboardView {

	public WfatcKeyboardView(Context context, AttributeSet attrs) {
		// The constructor used when the view is inflated from a layout.
		super(context, attrs);
	}

	public WfatcKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
