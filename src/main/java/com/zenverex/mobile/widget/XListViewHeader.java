/*
 * A pull-to-refresh header that XListView drives: it sets the visible height while the list is
 * pulled and the state as the pull crosses the refresh threshold. The wrapper holds one inflated
 * container, and that container's layout height is the visible height. The container starts at
 * height 0, so the header takes no space until it is pulled. getContentHeight gives the threshold
 * height.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsanex.mobile.R;

/**
 * Pull-to-refresh header: the xlistview_header layout inside a wrapper whose height follows the
 * pull. States: {@link #STATE_NORMAL}, {@link #STATE_READY} (released now, it refreshes) and
 * {@link #STATE_REFRESHING}; any other value is shown as normal.
 */
public class XListViewHeader extends LinearLayout {
	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_REFRESHING = 2;

	/**
	 * Its layout-params height is the only record of the visible height.
	 */
	private final View container;
	private final View content;
	private final View arrow;
	private final View progressBar;
	private final TextView hint;
	private int state = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		container = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		content = container.findViewById(R.id.xlistview_header_content);
		arrow = container.findViewById(R.id.xlistview_header_arrow);
		progressBar = container.findViewById(R.id.xlistview_header_progressbar);
		hint = (TextView) container.findViewById(R.id.xlistview_header_hint_textview);
		// Sets the arrow, progress bar and hint to the normal state before the first pull.
		setState(STATE_NORMAL);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		boolean refreshing = state == STATE_REFRESHING;
		arrow.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
		progressBar.setVisibility(refreshing ? View.VISIBLE : View.INVISIBLE);
		// In the ready state the arrow is turned upside down, and in every other state it is
		// upright.
		arrow.setRotation(state == STATE_READY ? 180 : 0);
		if (state == STATE_READY) {
			hint.setText(R.string.xlistview_header_hint_ready);
		} else if (refreshing) {
			hint.setText(R.string.xlistview_hint_loading);
		} else {
			hint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	/** Height at which a release starts a refresh: the height of the header content. */
	public int getContentHeight() {
		int h = content.getHeight();
		// Before the content has been laid out its height is 0, so it is measured without limits
		// and that measured height is used instead.
		if (h == 0) {
			content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			h = content.getMeasuredHeight();
		}
		return h;
	}

	public void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) container.getLayoutParams();
		// Negative heights become 0. For example, pushing back 30 px from a visible height of 20
		// gives -10, which is stored as 0.
		lp.height = Math.max(0, height);
		container.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		// Reads the stored layout-params height rather than the laid-out height, so it returns the
		// last value set even before the next layout pass.
		return container.getLayoutParams().height;
	}
}
