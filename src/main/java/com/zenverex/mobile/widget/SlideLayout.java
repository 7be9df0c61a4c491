/*
 * Two-page horizontal slider. The first child is measured to fill this view exactly and the second
 * at its natural width, then both are placed side by side, so scrolling right by the second
 * child's width reveals it. snapToPage sets currentPage, notifies the listener on a change and
 * starts a 300 ms Scroller animation, which computeScroll turns into scrollTo calls frame by
 * frame. A press on the visible strip of the first child while on page 1 snaps back. At least two
 * children are required.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

public class SlideLayout extends ViewGroup {

    private static final int PAGE_LEFT = 0;
    private static final int PAGE_RIGHT = 1;
	/**
	 * 0 shows the first child; 1 is scrolled by the second child's width. It changes only inside
	 * snapToPage.
	 */
	int currentPage;
	private Scroller scroller;
    private PageInterpolator pageInterpolator;
    private int animState = 0;
    private boolean firstLayout = true;

    private GestureDetector gestureDetector = null;

    private OnScreenChangedListener onScreenChangedListener = null;

    public SlideLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

        initView();
	}

	public SlideLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        setHapticFeedbackEnabled(false);
        initView();
	}

    private void initView() {
        Context context = getContext();
        pageInterpolator = new PageInterpolator();
        scroller = new Scroller(context, pageInterpolator);
        gestureDetector = new GestureDetector(getContext(), new SlideGestureListener(this));
    }

    public OnScreenChangedListener getOnScreenChangedListener() {
        return onScreenChangedListener;
    }

	public void snapToPage(int whichPage, boolean immediate) {
        if(whichPage!= currentPage && onScreenChangedListener!=null)
            onScreenChangedListener.onScreenChanged(whichPage);

        if (!scroller.isFinished())
            scroller.abortAnimation();

        // immediate selects interpolator mode 1 before the scroll starts; otherwise the
        // interpolator is reset.
        if(immediate)
            pageInterpolator.setMode(1);
        else
            pageInterpolator.reset();

        // Start points are fixed, not taken from the current scroll. With a 240 px second child,
        // page 1 scrolls x from 0 to 240 and page 0 from 240 back to 0. Any other page value
        // leaves currentPage and the scroll position unchanged.
        if(whichPage == 1) {
            currentPage = 1;
            scroller.startScroll(0, 0, getChildAt(1).getWidth(), 0, 300);
        }else if(whichPage == 0) {
            currentPage = 0;
            scroller.startScroll(getChildAt(1).getWidth(), 0, -getChildAt(1).getWidth(), 0, 300);
        }

        invalidate();
	}
	
	public int getCurrentPage() {
		return currentPage;
	}

    public void toggleScreen(){
        if(currentPage==PAGE_LEFT)
            snapToPage(PAGE_RIGHT, false);
        else
            snapToPage(PAGE_LEFT, false);
    }


	@Override
	public void computeScroll() {
        // While the scroller runs, each frame posts another invalidate, which calls computeScroll
        // again. animState 1 keeps frames coming after it ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (animState == 1) {
            postInvalidate();
        }
	}

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A release the detector consumed is swallowed here, so children never see that up event.
        if(gestureDetector.onTouchEvent(ev) && ev.getAction()==MotionEvent.ACTION_UP)
            return true;

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean fling = gestureDetector.onTouchEvent(ev);
        boolean intercept = true;
        // Example: a 480 px layout with a 240 px second child, on page 1. A down at x below 240
        // snaps back, and intercept stays true so children miss it. A consumed fling release is
        // intercepted as well.
        if(currentPage==PAGE_RIGHT && ev.getX()+getChildAt(1).getWidth()<this.getWidth() && ev.getAction()==MotionEvent.ACTION_DOWN)
            snapToPage(PAGE_LEFT, false);
        else if(!(fling && ev.getAction()==MotionEvent.ACTION_UP))
            intercept = super.onInterceptTouchEvent(ev);
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed left to right from x 0 at their measured sizes; GONE children take
        // no space.
        int childLeft = 0;

        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions must be EXACTLY, or measuring throws.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("Workspace can only be used in EXACTLY mode.");
        }

        View first = getChildAt(0);
        first.measure(widthMeasureSpec, heightMeasureSpec);
        View second = getChildAt(1);
        // An UNSPECIFIED width lets the second child take its natural width, which sets the slide
        // distance.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        second.measure(widthMeasureSpec, heightMeasureSpec);

        // Only the first measure resets the scroll to 0.
        if(firstLayout) {
            setHorizontalScrollBarEnabled(false);
            scrollTo(0, 0);
            setHorizontalScrollBarEnabled(true);
            firstLayout = false;
        }

    }

    public void setOnScreenChangedListener(OnScreenChangedListener onScreenChangedListener) {
        this.onScreenChangedListener = onScreenChangedListener;
    }
}
