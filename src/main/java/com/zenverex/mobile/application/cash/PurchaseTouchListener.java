/*
 * Forwards every touch on the view it is attached to the fragment's code field and returns that
 * field's dispatch result as its own.
 */
package com.zenverex.mobile.application.cash;

import android.view.MotionEvent;
import android.view.View;

class PurchaseTouchListener implements View.OnTouchListener {
	final PurchaseFragment2 fragment;

	PurchaseTouchListener(PurchaseFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.codeEdit.dispatchTouchEvent(event);
	}
}
