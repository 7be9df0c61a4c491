package com.zenverex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garsanex.mobile.R;

/**
 * ListView with pull-to-refresh at the top and "load more" at the bottom. Pulling the first row
 * down past the header's height and releasing calls {@link PullRefreshListener#onRefresh()};
 * while loading more is enabled, pulling up at the last row (or tapping the footer) calls
 * {@link PullRefreshListener#onLoadMore()}. {@link #stopRefresh()} and {@link #stopLoadMore()}
 * end the two states. The list keeps its own scroll listener; the one given to
 * {@link #setOnScrollListener} is called from it.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/** Pull distance is divided by this, so the header follows the finger with some resistance. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Upward pull at the bottom, in pixels, that starts loading when released. */
	private static final int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no touch is being tracked, and onTouchEvent then takes the first raw Y it sees as
	 * the start.
	 */
	private float lastY = -1;
	private OnScrollListener scrollListener;
	private PullRefreshListener listener;

	private XListViewHeader header;
	private View footer;
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;

	private boolean refreshing = false;
	private boolean pullLoadEnabled = false;
	private boolean loadingMore = false;
	/**
	 * Upward pull at the bottom, in pixels after resistance. While it is above
	 * PULL_LOAD_MORE_DELTA, the hint says that releasing loads.
	 */
	private int footerPull = 0;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Uses super because this class's setOnScrollListener only stores the outer listener; the
		// list itself stays the real listener and forwards.
		super.setOnScrollListener(this);
		header = new XListViewHeader(context);
		// Passed as not selectable, so the header row never takes clicks or selection.
		addHeaderView(header, null, false);

		footer = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer starts hidden and unclickable until setPullLoadEnable(true).
		footer.setClickable(false);
		footerContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, before the adapter, so it also works on old platforms.
		if (footer.getParent() == null && getFooterViewsCount() == 0) {
			// The parent check also keeps a second setAdapter call from adding the footer again.
			addFooterView(footer, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows or hides the "load more" footer. Called on every scroll by some screens, so it does
	 * nothing when the state does not change.
	 */
	public void setPullLoadEnable(boolean enable) {
		if (pullLoadEnabled == enable)
			return;
		pullLoadEnabled = enable;
		if (enable) {
			footerContent.setVisibility(View.VISIBLE);
			footer.setClickable(true);
			updateFooter();
		} else if (!loadingMore) {
			footerContent.setVisibility(View.GONE);
			footer.setClickable(false);
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			header.setState(XListViewHeader.STATE_NORMAL);
			// The header collapses at once, without animation.
			header.setVisibleHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footerPull = 0;
			updateFooter();
			if (!pullLoadEnabled) {
				footerContent.setVisibility(View.GONE);
				footer.setClickable(false);
			}
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnabled || loadingMore)
			return;
		loadingMore = true;
		footerPull = 0;
		updateFooter();
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	private void updateFooter() {
		footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.GONE);
		footerHint.setVisibility(loadingMore ? View.GONE : View.VISIBLE);
		footerHint.setText(footerPull > PULL_LOAD_MORE_DELTA ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	private void updateHeaderHeight(float delta) {
		// A negative delta shrinks the header, and setVisibleHeight clamps it at 0.
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
		// While refreshing, the state stays REFRESHING whatever the height.
		if (!refreshing) {
			header.setState(header.getVisibleHeight() > header.getContentHeight()
					? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
		}
		// Keeps the list at its top, so the growing header pushes rows down instead of the list
		// scrolling.
		setSelection(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN never reached this method, so the first delta is 0
		// rather than measured from -1.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first row is shown and the header is being pulled down or pushed back
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				// Consumed, so the list does not also scroll while the header moves.
				return true;
			} else if (pullLoadEnabled && !loadingMore && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || deltaY < 0)) {
				// deltaY is negative when pulling up, so footerPull grows. For example, a 90-pixel
				// move up adds 50 (90 / 1.8); moving back down lowers it, never below 0.
				footerPull = Math.max(0, footerPull - (int) (deltaY / OFFSET_RADIO));
				updateFooter();
			}
			break;
		// Any action other than DOWN and MOVE, including a pointer change, counts as a release.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0 && header.getVisibleHeight() > 0) {
				// A refresh starts only when the release is past the content height and no refresh
				// is already running.
				if (!refreshing && header.getVisibleHeight() > header.getContentHeight()) {
					refreshing = true;
					header.setState(XListViewHeader.STATE_REFRESHING);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				// While refreshing the header stays fully visible until stopRefresh.
				header.setVisibleHeight(refreshing ? header.getContentHeight() : 0);
			}
			// startLoadMore still checks pullLoadEnabled and loadingMore, so this alone cannot
			// start a second load.
			if (footerPull > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			footerPull = 0;
			// Leaves a loading footer as it is; otherwise the hint goes back to normal.
			if (pullLoadEnabled && !loadingMore) {
				updateFooter();
			}
			break;
		}
		// Still passed to the list, so its own scrolling and flinging apply.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
