/*
 * Forwards every touch on the view it is attached to into the fragment's codeText view, and
 * returns whether that view consumed it.
 */
package com.zenverex.mobile.application.cash;

import android.view.MotionEvent;
import android.view.View;

class DispatchTouchListener implements View.OnTouchListener {
	final BaseEntrustFragment fragment;
	DispatchTouchListener(BaseEntrustFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return fragment.codeText.dispatchTouchEvent(event);
	}

}
