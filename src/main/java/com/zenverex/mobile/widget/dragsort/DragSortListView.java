package com.zenverex.mobile.widget.dragsort;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.garsanex.mobile.Styleable;

/**
 * ListView whose rows can be reordered by dragging. A drag starts when a touch goes down on a
 * row's drag handle (the child with id app:drag_handle_id); a copy of the row then follows the
 * finger, a line marks where it would land, and the list scrolls when the finger nears its top
 * or bottom edge. On release the drop listener gets the old and the new position.
 */
public class DragSortListView extends ListView {
	/**
	 * Pixels scrolled on each move event while the finger is in the top or bottom eighth of the
	 * list.
	 */
	private static final int SCROLL_STEP = 12;

	private final int dragHandleId;
	private final boolean dragEnabled;
	private final float floatAlpha;
	private final Paint paint = new Paint();

	private DragListener dropListener;

	private boolean dragging = false;
	private int dragFrom;
	private int dropPosition;
	private Bitmap floatBitmap;
	/** Offset of the touch from the top of the dragged row. */
	private int touchOffset;
	private int touchY;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.DragSortListView);
		dragHandleId = a.getResourceId(Styleable.DragSortListView_drag_handle_id, 0);
		dragEnabled = a.getBoolean(Styleable.DragSortListView_drag_enabled, true);
		floatAlpha = a.getFloat(Styleable.DragSortListView_float_alpha, 0.7f);
		a.recycle();
		paint.setStrokeWidth(3);
	}

	public void setDropListener(DragListener listener) {
		this.dropListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Intercepting the DOWN on a handle gives this list the whole gesture, so the row under it
		// never sees the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN && startDrag((int) ev.getX(), (int) ev.getY())) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Starts a drag if (x, y) lies on the drag handle of a row. */
	private boolean startDrag(int x, int y) {
		// A drag handle id of 0 means the attribute was not set, so no drag can start.
		if (!dragEnabled || dragHandleId == 0 || getAdapter() == null) {
			return false;
		}
		int position = pointToPosition(x, y);
		if (position == INVALID_POSITION) {
			return false;
		}
		// The child index is the adapter position minus the first visible position.
		View row = getChildAt(position - getFirstVisiblePosition());
		View handle = row == null ? null : row.findViewById(dragHandleId);
		if (handle == null || handle.getVisibility() != View.VISIBLE) {
			return false;
		}
		Rect hit = new Rect();
		handle.getDrawingRect(hit);
		// Converts the handle's rectangle into list coordinates so it can be compared with the
		// touch point.
		offsetDescendantRectToMyCoords(handle, hit);
		if (!hit.contains(x, y)) {
			return false;
		}

		// Kept at least 1 by 1 because createBitmap rejects zero sizes, as for a row not yet laid
		// out.
		floatBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()),
				Bitmap.Config.ARGB_8888);
		row.draw(new Canvas(floatBitmap));
		dragFrom = position;
		dropPosition = position;
		// Kept so the floating copy stays where the row was grabbed instead of its top jumping to
		// the finger.
		touchOffset = y - row.getTop();
		touchY = y;
		dragging = true;
		if (dropListener != null) {
			dropListener.onDragStart();
		}
		invalidate();
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!dragging) {
			return super.onTouchEvent(ev);
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			touchY = (int) ev.getY();
			// near an edge the list scrolls, so rows off screen can be reached
			if (touchY < getHeight() / 8) {
				smoothScrollBy(-SCROLL_STEP, 0);
			} else if (touchY > getHeight() * 7 / 8) {
				smoothScrollBy(SCROLL_STEP, 0);
			}
			dropPosition = positionAt(touchY);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touchY = (int) ev.getY();
			dropPosition = positionAt(touchY);
			endDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag(false);
			break;
		default:
			break;
		}
		// Every event is consumed during a drag, so the list does not also scroll on its own.
		return true;
	}

	/**
	 * Row under y; above the first row it is the first visible row, below the last the last. A
	 * release above the list itself moves the row to the very top.
	 */
	private int positionAt(int y) {
		int count = getCount();
		// With no rows, the drop position stays where the drag started.
		if (count == 0 || getChildCount() == 0) {
			return dragFrom;
		}
		if (y < 0) {
			return 0;
		}
		// Probes the middle of the width, so the x coordinate cannot miss a row.
		int position = pointToPosition(getWidth() / 2, y);
		// On a divider or below the last row, this takes the first child whose bottom is below y,
		// or else the last visible row.
		if (position == INVALID_POSITION) {
			position = getLastVisiblePosition();
			for (int i = 0; i < getChildCount(); i++) {
				if (y < getChildAt(i).getBottom()) {
					position = getFirstVisiblePosition() + i;
					break;
				}
			}
		}
		return Math.max(0, Math.min(position, count - 1));
	}

	private void endDrag(boolean drop) {
		dragging = false;
		// Released at once; dispatchDraw draws nothing while it is null.
		if (floatBitmap != null) {
			floatBitmap.recycle();
			floatBitmap = null;
		}
		invalidate();
		// Only a release calls onDrop, even when from equals to; a cancel ends the drag without
		// telling the listener.
		if (drop && dropListener != null) {
			dropListener.onDrop(dragFrom, dropPosition);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!dragging || floatBitmap == null) {
			return;
		}
		// mark the drop position: above the target row when moving up, below it when moving down
		View target = getChildAt(dropPosition - getFirstVisiblePosition());
		if (target != null) {
			int lineY = dropPosition <= dragFrom ? target.getTop() : target.getBottom();
			paint.setColor(0xFF3399FF);
			paint.setAlpha(255);
			canvas.drawLine(0, lineY, getWidth(), lineY, paint);
		}
		paint.setAlpha((int) (255 * floatAlpha));
		canvas.drawBitmap(floatBitmap, 0, touchY - touchOffset, paint);
	}
}
