package com.zenverex.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView over a {@link SectionAdapter} that keeps the header of the section at the top pinned
 * above the rows. When the last row of a section reaches the top, the pinned header is pushed up
 * by the next section. While the adapter loads pages automatically a progress footer is shown.
 */
public class AmazingListView extends ListView implements LoadMoreListener {
	private View pinnedHeader;
	private boolean headerVisible;
	private int headerWidth;
	private int headerHeight;
	private SectionAdapter adapter;
	private View loadingView;

	public AmazingListView(Context context) {
		super(context);
	}

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmazingListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setPinnedHeaderView(View view) {
		this.pinnedHeader = view;
		// The pinned header is drawn over the rows, so the list must not draw a fading edge there.
		if (view != null) {
			setFadingEdgeLength(0);
		} else {
			headerVisible = false;
		}
		requestLayout();
	}

	public void setAdapter(SectionAdapter adapter) {
		this.adapter = adapter;
		// The adapter calls back here when auto-loading is switched on or off, which adds or
		// removes the progress footer.
		adapter.setLoadMoreListener(this);
		super.setAdapter(adapter);
		// The adapter also receives the scroll events, and from them calls updateHeader.
		setOnScrollListener(adapter);
	}

	/**
	 * Places the pinned header for the given first visible position; called from the adapter's
	 * onScroll.
	 */
	public void updateHeader(int firstVisibleItem) {
		if (pinnedHeader == null || adapter == null) {
			return;
		}
		switch (adapter.getItemType(firstVisibleItem)) {
		case SectionAdapter.TYPE_ITEM:
			adapter.bindView(pinnedHeader, firstVisibleItem, 255);
			// Lays the header out again only if a push moved it, not on every scroll.
			if (pinnedHeader.getTop() != 0) {
				pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case SectionAdapter.TYPE_SECTION:
			// The first row ends its section: the header moves up with the row's bottom.
			View firstView = getChildAt(0);
			int y = 0;
			// Example: header 40 px high, first row's bottom at 25 gives y = -15, so the header is
			// drawn 15 px above the top.
			if (firstView != null && firstView.getBottom() < headerHeight) {
				y = firstView.getBottom() - headerHeight;
			}
			adapter.bindView(pinnedHeader, firstVisibleItem, 255);
			if (pinnedHeader.getTop() != y) {
				pinnedHeader.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		// Any other item type hides the pinned header.
		default:
			headerVisible = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (pinnedHeader != null) {
			// The header is never added as a child, so it is measured here; until then its width
			// and height are 0.
			measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
			headerWidth = pinnedHeader.getMeasuredWidth();
			headerHeight = pinnedHeader.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (pinnedHeader != null) {
			pinnedHeader.layout(0, 0, headerWidth, headerHeight);
			// Layout resets the header to the top, so its place is worked out again for the
			// current scroll.
			updateHeader(getFirstVisiblePosition());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible) {
			// Drawn after the rows, so it covers them.
			drawChild(canvas, pinnedHeader, getDrawingTime());
		}
	}

	@Override
	public void onAutoLoadEnabled() {
		// Only one footer is added, however often auto-load is enabled.
		if (loadingView == null) {
			loadingView = new ProgressBar(getContext());
			// Not selectable, so the footer takes no clicks.
			addFooterView(loadingView, null, false);
		}
	}

	@Override
	public void onAutoLoadDisabled() {
		if (loadingView != null) {
			removeFooterView(loadingView);
			loadingView = null;
		}
	}
}
