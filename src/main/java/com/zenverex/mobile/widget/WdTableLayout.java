package com.zenverex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;

import com.garsanex.mobile.Styleable;
import com.zenverex.mobile.application.DataProvider;
import com.zenverex.mobile.application.QuoteTextBinder;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.quote2.SecurityCode;

/**
 * Order-book (bid/ask levels) table. Each quote snapshot of its code goes to the children listed in
 * the app:subscribers id array, as in RealtimeTableLayout. A horizontal fling tells the fling
 * listener; other touches reach the rows unchanged, so rows can be made clickable.
 */
public class WdTableLayout extends TableLayout implements DataProvider {

	private SecurityCode codeInfo = null;
	private int[] childIds = null;
	private ViewSelectListener flingListener = null;
	private final GestureDetector gestureDetector;

	public WdTableLayout(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new FlingListener());
	}

	public WdTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new FlingListener());

		// Reads app:subscribers; if it is absent (0), childIds stays null and quotes reach no
		// child.
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.RealTimeDataObserver);
		int resId = a.getResourceId(Styleable.RealTimeDataObserver_subscribers, 0);
		a.recycle();

		if (resId != 0) {
			TypedArray ids = context.getResources().obtainTypedArray(resId);
			childIds = new int[ids.length()];
			for (int i = 0; i < childIds.length; i++) {
				// An entry that is not a resource id is stored as 0.
				childIds[i] = ids.getResourceId(i, 0);
			}
			ids.recycle();
		}
	}

	@Override
	public SecurityCode getQuote() {
		return codeInfo;
	}

	@Override
	public void setQuote(QuoteSnapshot quote) {
		if (childIds != null) {
			for (int id : childIds) {
				// Looked up on every quote rather than cached, so rows replaced later still get
				// updates; an id that is not found is skipped.
				View child = findViewById(id);
				if (child != null)
					QuoteTextBinder.bindQuote(child, quote);
			}
		}
	}

	public SecurityCode getCodeInfo() {
		return codeInfo;
	}

	/**
	 * Registers this table for live quotes of the code; null unregisters it.
	 */
	public void setCodeInfo(SecurityCode codeInfo) {
		// Unregisters before switching to another code or to null; setting an equal code skips the
		// removal.
		if (codeInfo == null || !codeInfo.equals(this.codeInfo))
			QuoteSnapshot.removeListener(this);

		this.codeInfo = codeInfo;

		if (codeInfo != null)
			QuoteSnapshot.addListener(this);
	}

	public void setOnFlingListener(ViewSelectListener listener) {
		this.flingListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes through the detector first, so it sees the whole gesture even when a
		// row handles the touch.
		if (gestureDetector.onTouchEvent(ev) && ev.getAction() == MotionEvent.ACTION_UP) {
			// The fling was taken, so the row under the finger must not see a click.
			ev.setAction(MotionEvent.ACTION_CANCEL);
		}
		super.dispatchTouchEvent(ev);
		// Returns true for every event, so the table keeps getting the rest of each gesture
		// whatever the rows return.
		return true;
	}

	private class FlingListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (flingListener != null && Math.abs(velocityX) > Math.abs(velocityY)) {
				flingListener.onViewSelected(WdTableLayout.this);
				return true;
			}
			return false;
		}
	}
}
