/*
 * Extends ListView with gesture handling for an empty list. While it has no child views, touch
 * interception and touch events go to a GestureDetector whose listener is built around this list.
 * Once children exist, normal ListView handling takes over. Every constructor installs the
 * PullTouchHandler and ScrollHandler, both created with this list, then calls init, which enables
 * refresh and builds the detector.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class RefreshableListView extends ListView{
	protected short pullThreshold = 10;

	public static final int MODE_PULL_DOWN = 1;
	public static final int MODE_PULL_UP = -1;
	
	int scrollY = 0;
	boolean isPulling = false;
	private GestureDetector gestureDetector;
	private OnTouchListener touchListener = new PullTouchHandler(this);
	protected OnScrollListener scrollListener = new ScrollHandler(this);
	
	RefreshListener onRefreshListener; 
	/** Pull header; this list installs none, so it stays null unless a subclass sets one. */
	XListViewHeader refreshHeader;
	boolean refreshEnabled;
	public boolean isRefreshEnabled() {
		return refreshEnabled;
	}

	
	int scrollState;	

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOnTouchListener(touchListener);
		this.setOnScrollListener(scrollListener);
		// init is protected and runs from the constructor, so a subclass override executes before
		// that subclass's own field initializers.
		init();
	}

	public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setOnTouchListener(touchListener);
		this.setOnScrollListener(scrollListener);
		init();
	}

	public RefreshableListView(Context context) {
		super(context);
		this.setOnTouchListener(touchListener);
		this.setOnScrollListener(scrollListener);
		init();
	}
	int pullOffset;
	protected void init(){

		refreshEnabled = true;
		gestureDetector = new GestureDetector(new RefreshGestureListener(this));

	}
	
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no children, the detector alone decides whether the gesture is intercepted.
		if (getChildCount() == 0) {
			return gestureDetector.onTouchEvent(ev);
		} else
			return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			gestureDetector.onTouchEvent(ev);
			// Returning true keeps the empty list receiving the rest of the gesture after the down
			// event.
			return true;
		}
		return super.onTouchEvent(ev);
	}
	
	public void setOnRefreshListener(RefreshListener listener) {
		this.onRefreshListener = listener;
	}


}
