package com.zenverex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garsanex.mobile.Styleable;

/**
 * Drawer made of a handle (app:handle) and a content view (app:content) that slides in from one
 * side, set by app:direction: 0 from the right, 1 from the bottom, 2 from the left, 3 from the
 * top. When closed only the handle shows, at that side; when open the content lies against that
 * side with the handle beside it. app:bottomOffset moves the closed handle further towards the
 * side, app:topOffset keeps the open drawer that far short of the full content size.
 * <p>
 * Tapping the handle toggles the drawer at once (unless locked); a tap or an upward fling on the
 * open content closes it. {@link #animateClose()} slides it closed. The open listener is told
 * when it has opened, the close listener when it has come to rest closed.
 */
public class CustomSlidingDrawer extends ViewGroup {
	public static final int DIRECTION_RIGHT_TO_LEFT = 0;
	public static final int DIRECTION_BOTTOM_TO_TOP = 1;
	public static final int DIRECTION_LEFT_TO_RIGHT = 2;
	public static final int DIRECTION_TOP_TO_BOTTOM = 3;

	/**
	 * What value of the frame messages; stopAnimation removes every pending one.
	 */
	private static final int MSG_ANIMATE = 1000;
	private static final int ANIMATION_FRAME_DURATION = 16;
	/**
	 * A slide takes about 12 frames of 16 ms, some 0.2 s.
	 */
	private static final int ANIMATION_STEPS = 12;

	private final int handleId;
	private final int contentId;
	private final int direction;
	private final boolean vertical;
	/** True when the drawer comes from the top or left, the origin side of the axis. */
	private final boolean fromOrigin;
	private final int bottomOffset;
	private final int topOffset;
	private final boolean allowSingleTap;

	private View handle;
	private View content;

	boolean locked = false;
	boolean opened = false;

	/** Position of the handle's leading edge along the sliding axis. */
	private int handlePos;
	/**
	 * False until the first layout; before it sizes are unknown, so open and close only request a
	 * layout.
	 */
	private boolean positioned = false;
	private boolean animating = false;
	private int animationTarget;
	private int animationStep;

	private final DrawerHandler handler = new DrawerHandler(this);
	private final GestureDetector contentGestures;
	private boolean trackingContent = false;

	private ItemSelectListener openListener;
	private ScrollStopListener closeListener;

	public CustomSlidingDrawer(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.CustomSlidingDrawer, defStyle, 0);
		// Without app:direction the drawer comes from the bottom.
		direction = a.getInt(Styleable.CustomSlidingDrawer_direction, DIRECTION_BOTTOM_TO_TOP);
		handleId = a.getResourceId(Styleable.CustomSlidingDrawer_handle, 0);
		contentId = a.getResourceId(Styleable.CustomSlidingDrawer_content, 0);
		bottomOffset = (int) a.getDimension(Styleable.CustomSlidingDrawer_bottomOffset, 0);
		topOffset = (int) a.getDimension(Styleable.CustomSlidingDrawer_topOffset, 0);
		allowSingleTap = a.getBoolean(Styleable.CustomSlidingDrawer_allowSingleTap, true);
		a.recycle();

		// A missing id fails at inflation, not at first use.
		if (handleId == 0) {
			throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
		}
		if (contentId == 0) {
			throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
		}
		vertical = direction == DIRECTION_BOTTOM_TO_TOP || direction == DIRECTION_TOP_TO_BOTTOM;
		fromOrigin = direction == DIRECTION_TOP_TO_BOTTOM || direction == DIRECTION_LEFT_TO_RIGHT;
		contentGestures = new GestureDetector(context, new SlidingDrawerGestureListener(this));
		setAlwaysDrawnWithCacheEnabled(false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = findViewById(handleId);
		if (handle == null) {
			throw new IllegalArgumentException("The handle attribute must refer to an existing child.");
		}
		content = findViewById(contentId);
		if (content == null) {
			throw new IllegalArgumentException("The content attribute must refer to an existing child.");
		}
		// With app:allowSingleTap false the handle gets no click listener, so tapping it does
		// nothing.
		if (allowSingleTap) {
			handle.setOnClickListener(new DrawerClickListener(this));
		}
	}

	private int handleExtent() {
		return vertical ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
	}

	private int contentExtent() {
		return vertical ? content.getMeasuredHeight() : content.getMeasuredWidth();
	}

	private int size() {
		return vertical ? getHeight() : getWidth();
	}

	private int openPosition() {
		if (fromOrigin) {
			// Example: content 300, topOffset 20 puts the handle at 280 and the content from -20
			// to 280, its first 20 px beyond the edge.
			return contentExtent() - topOffset;
		}
		// Example: size 800, handle 40, content 600, topOffset 20 gives 180; the content then
		// spans 220 to 820, its last 20 px beyond the edge.
		return size() - handleExtent() - contentExtent() + topOffset;
	}

	private int closedPosition() {
		if (fromOrigin) {
			// The closed handle lies at the edge; bottomOffset pushes it that many pixels past the
			// edge.
			return -bottomOffset;
		}
		// Example: size 800, handle 40, bottomOffset 10 puts the handle at 770, 10 px of it beyond
		// the edge.
		return size() - handleExtent() + bottomOffset;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// The handle is measured first; the content only gets the room left beside it.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		int width;
		int height;
		if (vertical) {
			// With no height limit the content is measured freely and the room of 0 goes unused.
			int contentHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
					? 0 : heightSize - handle.getMeasuredHeight() - topOffset;
			content.measure(getChildMeasureSpec(widthMeasureSpec, 0, content.getLayoutParams().width),
					contentSpec(heightMeasureSpec, contentHeight, content.getLayoutParams().height));
			// Wanted size: handle plus content along the axis, the larger of the two across it.
			width = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
			height = handle.getMeasuredHeight() + content.getMeasuredHeight();
		} else {
			int contentWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
					? 0 : widthSize - handle.getMeasuredWidth() - topOffset;
			content.measure(contentSpec(widthMeasureSpec, contentWidth, content.getLayoutParams().width),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
			width = handle.getMeasuredWidth() + content.getMeasuredWidth();
			height = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** Measure spec along the sliding axis: the room left beside the handle, or free if unknown. */
	private static int contentSpec(int parentSpec, int room, int childDimension) {
		// WRAP_CONTENT under a bounded parent gets at most the room, a fixed size is used as
		// given, and MATCH_PARENT takes exactly the room. Negative room becomes 0.
		if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED || childDimension == LayoutParams.WRAP_CONTENT) {
			if (MeasureSpec.getMode(parentSpec) == MeasureSpec.UNSPECIFIED) {
				return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			}
			return MeasureSpec.makeMeasureSpec(Math.max(0, room), MeasureSpec.AT_MOST);
		}
		if (childDimension >= 0) {
			return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
		}
		return MeasureSpec.makeMeasureSpec(Math.max(0, room), MeasureSpec.EXACTLY);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// During a slide a new layout keeps the animated position instead of jumping to the open
		// or closed end.
		if (!animating || !positioned) {
			handlePos = opened ? openPosition() : closedPosition();
			positioned = true;
		}
		placeChildren();
	}

	private void placeChildren() {
		int width = getWidth();
		int height = getHeight();
		int hw = handle.getMeasuredWidth();
		int hh = handle.getMeasuredHeight();
		int cw = content.getMeasuredWidth();
		int ch = content.getMeasuredHeight();
		if (vertical) {
			// Across the axis the handle is centred and the content starts at 0.
			int handleLeft = (width - hw) / 2;
			handle.layout(handleLeft, handlePos, handleLeft + hw, handlePos + hh);
			// From the origin side the content lies before the handle, otherwise after it.
			int contentTop = fromOrigin ? handlePos - ch : handlePos + hh;
			content.layout(0, contentTop, cw, contentTop + ch);
		} else {
			int handleTop = (height - hh) / 2;
			handle.layout(handlePos, handleTop, handlePos + hw, handleTop + hh);
			int contentLeft = fromOrigin ? handlePos - cw : handlePos + hw;
			content.layout(contentLeft, 0, contentLeft + cw, ch);
		}
		invalidate();
	}

	/** Opens the drawer at once. */
	public void open() {
		stopAnimation();
		opened = true;
		handlePos = openPosition();
		// Before the first layout only a layout is requested; onLayout then places the drawer from
		// opened.
		if (positioned)
			placeChildren();
		else
			requestLayout();
		// Told even if the drawer was already open.
		if (openListener != null)
			openListener.onSelect();
	}

	/** Closes the drawer at once. */
	public void close() {
		stopAnimation();
		opened = false;
		handlePos = closedPosition();
		if (positioned)
			placeChildren();
		else
			requestLayout();
		if (closeListener != null)
			closeListener.onScrollStop();
	}

	/** Slides the drawer closed; the close listener is told when it has stopped. */
	public void animateClose() {
		// Before the first layout there is nothing to slide, so it closes at once and the close
		// listener is told.
		if (!positioned) {
			close();
			return;
		}
		stopAnimation();
		// opened is false from the start of the slide, so isOpened reports closed while it still
		// moves.
		opened = false;
		animating = true;
		animationTarget = closedPosition();
		// A twelfth of the distance per frame, at least 1 px. Example: 600 px gives 50 px per
		// frame.
		animationStep = Math.max(1, Math.abs(animationTarget - handlePos) / ANIMATION_STEPS);
		handler.sendEmptyMessage(MSG_ANIMATE);
	}

	private void stopAnimation() {
		animating = false;
		handler.removeMessages(MSG_ANIMATE);
	}

	/** One animation frame: moves the handle a step towards the target, then schedules the next. */
	void doAnimation() {
		if (!animating)
			return;
		// The last step lands exactly on the target, even when the distance does not divide
		// evenly.
		if (Math.abs(animationTarget - handlePos) <= animationStep) {
			handlePos = animationTarget;
			animating = false;
			placeChildren();
			// Which listener is told follows opened, so this code ends a slide in either
			// direction.
			if (opened) {
				if (openListener != null)
					openListener.onSelect();
			} else if (closeListener != null) {
				closeListener.onScrollStop();
			}
			return;
		}
		handlePos += animationTarget > handlePos ? animationStep : -animationStep;
		placeChildren();
		// The next frame is queued only while animating; stopAnimation drops it.
		handler.sendEmptyMessageDelayed(MSG_ANIMATE, ANIMATION_FRAME_DURATION);
	}

	public boolean isOpened() {
		return opened;
	}

	/** Lets the content be seen and touched. */
	public void enableContent() {
		content.setVisibility(View.VISIBLE);
	}

	/** Hides the content, so touches pass to what lies under the drawer. */
	public void disableContent() {
		// INVISIBLE keeps the content's size, so the layout does not change.
		content.setVisibility(View.INVISIBLE);
	}

	public void setOnDrawerOpenListener(ItemSelectListener listener) {
		this.openListener = listener;
	}

	public void setOnDrawerCloseListener(ScrollStopListener listener) {
		this.closeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Gestures on the open content are watched (not consumed), so a tap or an upward fling
		// there closes the drawer while the content still gets its touches.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Rect frame = new Rect();
			content.getHitRect(frame);
			// Only a touch that starts on the open, unlocked, resting and visible content is
			// tracked.
			trackingContent = opened && !locked && !animating && content.getVisibility() == View.VISIBLE
					&& frame.contains((int) ev.getX(), (int) ev.getY());
		}
		// Children get the event first; the detector only watches it.
		boolean handled = super.dispatchTouchEvent(ev);
		if (trackingContent) {
			contentGestures.onTouchEvent(ev);
			// Reported as handled, so the rest of the gesture still comes here when no child took
			// the down event.
			handled = true;
		}
		return handled;
	}
}
