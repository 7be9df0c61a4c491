package com.zenverex.mobile.view.grid;

/**
 * A visible row slot of the grid body: the adapter position drawn in it, its vertical bounds in
 * the view, its drawable state and an object the adapter may attach while providing its cells.
 */
public class RowInfo {
	private int position;
	private int top;
	private int bottom;
	/**
	 * Starts as STATE_NONE, so a row that was never pressed still has a state to draw its
	 * background with.
	 */
	private int[] state = GridStyle.STATE_NONE;
	/**
	 * Only setData changes this; the class itself never clears it between rows.
	 */
	private Object data;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	/** Drawable state of the row background, e.g. {@link GridStyle#STATE_PRESSED}. */
	public int[] getState() {
		return state;
	}

	public void setState(int[] state) {
		this.state = state;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
