package com.zenverex.mobile.view.grid;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.garsanex.mobile.Styleable;

import java.util.List;

/**
 * Style of a grid column; may contain child styles.
 */
public class GridColumn extends GridStyle {

	/**
	 * The current {@link #SORT_NONE} state for header grid column; or
	 * {@link #SORT_ASCENDING} or {@link #SORT_DESCENDING}
	 */
	private int sortState;

	/** The current position on x axis for this column */
	private int positionX;

	/** The column width */
	private int columnWidth;

	/** Extra width added to {@link #getMinWidth()} in {@link #getTotalWidth()} */
	private int extraWidth;

	/**
	 * List of child {@link GridStyle} objects.
	 */
	private List<GridStyle> children;

	/** the {@link GridColumn} states */
	private int[] states = STATE_NONE;

	/** table cell sortable specification <code>true || false</code> */
	private final boolean sortable;

	/** table column Resizable specification <code>true || false</code> */
	private final boolean resizable;

	/**
	 * Creates a new grid column from given parameters.
	 * 
	 * @param resources
	 *            contains the application resources which are required to
	 *            retrieve <code>resourceId</code> and <code>background</code>
	 * @param parser
	 *            contains the current position in the grid style configuration
	 *            XML document
	 */
	public GridColumn(Resources resources, XmlResourceParser parser) {
		this(resources, parser, null);
	}

	/**
	 * Creates a new grid column from given parameters.
	 * 
	 * @param resources
	 *            contains the application resources which are required to
	 *            retrieve <code>resourceId</code> and <code>background</code>
	 * @param parser
	 *            contains the current position in the grid style configuration
	 *            XML document
	 * @param parent
	 *            style providing defaults for missing attributes, may be null
	 */
	public GridColumn(Resources resources, XmlResourceParser parser, GridStyle parent) {
		// The base attributes are loaded first, then the column attributes are read from the same
		// parser position.
		super(resources, parser, parent);

		AttributeSet attrs = Xml.asAttributeSet(parser);
		TypedArray typedArray = resources.obtainAttributes(attrs, Styleable.GridParser_Column);

		// Both flags default to false when the attributes are absent.
		sortable = typedArray.getBoolean(1, false);
		resizable = typedArray.getBoolean(0, false);
		typedArray.recycle();
	}

	/**
	 * Register a new child style for this column style.
	 * 
	 * @param style
	 *            the child style
	 */
	public void addChild(GridStyle style) {
		// The child list is created on first use, so a column with no children reports count 0.
		if (this.children == null) {
			this.children = new java.util.ArrayList<GridStyle>();
		}

		this.children.add(style);
	}

	/**
	 * Assign an array of {@link GridColumn} states.
	 * 
	 * @see GridStyle#STATE_NONE
	 * @see GridStyle#STATE_ASCENDING
	 * @see GridStyle#STATE_DESCENDING
	 */
	public void setStates(int[] states) {
		// The array is kept as given, not copied.
		this.states = states;
	}

	/**
	 * Get the resource id of this column, or of its first child if this column
	 * has none.
	 * 
	 * @return the grid resource identifier
	 */
	@Override
	public final int getResourceId() {
		int resourceId = super.getResourceId();

		// A column without its own resource id uses its first child's, so getCell receives a
		// usable id.
		if (resourceId == 0 && children != null && children.size() > 0) {
			resourceId = children.get(0).getResourceId();
		}

		return resourceId;
	}

	/**
	 * Get the child style at the given index.
	 * 
	 * @param index
	 *            index of the child
	 * @return the child, or null if the index is out of range
	 */
	public GridStyle getChild(int index) {
		if (this.children != null) {
			// Out of range indexes, including negative ones, return null rather than throwing.
			if (index > -1 && index < this.children.size()) {
				return this.children.get(index);
			}
		}

		return null;
	}

	/**
	 * Set the x position this column was drawn at.
	 */
	public void setPositionX(int positionX) {
		this.positionX = positionX;
	}

	/**
	 * Set the column width.
	 */
	public void setColumnWidth(int xcoord) {
		this.columnWidth = xcoord;
	}

	/**
	 * Set the extra width.
	 */
	public void setExtraWidth(int number) {
		this.extraWidth = number;
	}

	/**
	 * The number of child styles of this column.
	 */
	public int getChildCount() {
		return this.children != null ? this.children.size() : 0;
	}

	/**
	 * Set the sort state: {@link GridColumn#SORT_NONE},
	 * {@link GridColumn#SORT_ASCENDING} or {@link GridColumn#SORT_DESCENDING}.
	 * 
	 * @param state
	 *            the sort state
	 */
	public void setSortState(int state) {
		this.sortState = state;
	}

	/**
	 * Get column x-position set with {@link #setPositionX(int)}.
	 */
	public int getPositionX() {
		return this.positionX;
	}

	/**
	 * Get the column width.
	 */
	public int getColumnWidth() {
		return this.columnWidth;
	}

	/**
	 * Returns the sum of {@link #getExtraWidth()} and {@link #getMinWidth()}.
	 */
	public int getTotalWidth() {
		// Total width uses minWidth, which may hold a measured text height.
		return getMinWidth() + this.extraWidth;
	}

	/**
	 * Get the extra width.
	 */
	public int getExtraWidth() {
		return this.extraWidth;
	}

	/** Get the {@link GridColumn} states */
	public int[] getStates() {
		return this.states;
	}

	/** table cell sortable specification <code>true || false</code> */
	public boolean isSortable() {
		return sortable;
	}

	/**
	 * The current sort state.
	 * 
	 * @return {@link #SORT_NONE}, {@link #SORT_ASCENDING} or
	 *         {@link #SORT_DESCENDING}
	 */
	public int getSortState() {
		return sortState;
	}

	/**
	 * Column resizable specification <code>true || false</code>
	 */
	public boolean isResizable() {
		return resizable;
	}
}
