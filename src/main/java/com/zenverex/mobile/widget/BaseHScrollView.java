package com.zenverex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll position to a {@link DragListener}: onDragStart
 * when it reaches the left end (x 0), onDragEnd when it reaches the right end, and
 * onDragMove(x, y) for any position in between.
 */
public class BaseHScrollView extends HorizontalScrollView {
	private DragListener onScrollListener = null;

	public BaseHScrollView(Context context) {
		super(context);
	}

	public BaseHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollListener(DragListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null || getChildCount() == 0)
			return;
		// Scrollable range: child width minus the inner width. Example: child 800, view 320 with
		// 10 px padding on each side gives 500.
		int maxScroll = getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight());
		// Tested before the right end, so a child no wider than the view reports only onDragStart
		// at x 0.
		if (l <= 0) {
			onScrollListener.onDragStart();
		} else if (l >= maxScroll) {
			onScrollListener.onDragEnd();
		} else {
			onScrollListener.onDragMove(l, t);
		}
	}
}
