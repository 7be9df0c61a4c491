package com.zenverex.mobile.view.grid;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.garsanex.mobile.Styleable;

public class GridStyle implements ChartItem {

	/** Sort state of a column which is not sorted. */
	public final static int SORT_NONE = 0;

	/** Sort state of a column sorted ascending. */
	public final static int SORT_ASCENDING = 1;

	/** Sort state of a column sorted descending. */
	public final static int SORT_DESCENDING = 2;

	public final static int ORIENTATION_HORIZONTAL = 0;

	public final static int ORIENTATION_VERTICAL = 1;

	public final static int[] STATE_PRESSED = { android.R.attr.state_pressed };

	public final static int[] STATE_ENABLED = { android.R.attr.state_enabled };
	public final static int[] STATE_ENABLED_FIRST = {
			android.R.attr.state_enabled, android.R.attr.state_first };
	public final static int[] STATE_FIRST = { android.R.attr.state_first };
	public final static int[] STATE_ENABLED_LAST = {
			android.R.attr.state_enabled, android.R.attr.state_last };
	public final static int[] STATE_LAST = { android.R.attr.state_last };

	public final static int[] STATE_ASCENDING = { R.attr.state_ascending };
	public final static int[] STATE_DESCENDING = { R.attr.state_descending };
	public final static int[] STATE_NONE = {};

	/** Default text size if neither the XML nor a parent style sets one. */
	public static final int DEFAULT_TEXT_SIZE = 14;

	/** Default text color if neither the XML nor a parent style sets one. */
	public static final int DEFAULT_COLOR = Color.WHITE;

	/** Dimension attribute 11; also set to the measured text height. */
	private int minWidth;

	/** Dimension attribute 10. */
	private int maxWidth;

	private int textColor;
	private int gravity;
	private float textSize;

	private String text;

	/** Custom object bound to this style. */
	private Object tag;

	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;

	private int resourceId;

	private int orientation;

	private Drawable background;

	public GridStyle() {
		super();
	}

	/**
	 * Creates a new grid style object from given parameters.
	 * 
	 * @param resources
	 *            contains the application resources which are required to
	 *            retrieve <code>resourceId</code> and <code>background</code>
	 * @param parser
	 *            contains the current position in the grid style configuration
	 *            XML document
	 */
	public GridStyle(Resources resources, XmlResourceParser parser) {
		this(resources, parser, null);
	}

	/**
	 * Creates a new grid style object from given parameters.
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
	public GridStyle(Resources resources, XmlResourceParser parser, GridStyle parent) {
		super();

		loadAttributes(resources, parser, parent);
	}

	/**
	 * Set the text size for this style.
	 */
	public void setTextSize(float f) {
		textSize = f;
	}

	/**
	 * Set the text color for this style.
	 */
	public void setTextColor(int i) {
		this.textColor = i;
	}

	/**
	 * Load the attributes of this style.
	 * 
	 * @param resources
	 *            the resources instance
	 * @param parser
	 *            the xml parser from which to load the attributes
	 */
	public void loadAttributes(Resources resources, XmlResourceParser parser) {
		loadAttributes(resources, parser, null);
	}

	/**
	 * Load the attributes of this style.
	 * 
	 * @param resources
	 *            the resources instance
	 * @param parser
	 *            the xml parser from which to load the attributes
	 * @param parent
	 *            the parent style, if any, providing defaults
	 */
	public void loadAttributes(Resources resources, XmlResourceParser parser, GridStyle parent) {
		// With null resources or parser all fields keep their defaults.
		if ((resources == null) || (parser == null)) {
			return;
		}

		AttributeSet attrs = Xml.asAttributeSet(parser);
		TypedArray typedArray = resources.obtainAttributes(attrs, Styleable.GridParser);

		resourceId = typedArray.getResourceId(4, 0);

		// Fallbacks come from the parent.
		gravity = typedArray.getInt(2,
				parent == null ? Gravity.CENTER : parent.getGravity());

		// Dimension pixel size is integral, so a fractional parent text size is truncated.
		textSize = typedArray.getDimensionPixelSize(0,
				parent == null ? DEFAULT_TEXT_SIZE : (int) parent.getTextSize());

		textColor = typedArray.getColor(1,
				parent == null ? DEFAULT_COLOR : parent.getTextColor());

		paddingLeft = typedArray.getDimensionPixelSize(6, 0);
		paddingRight = typedArray.getDimensionPixelSize(8, 0);
		paddingTop = typedArray.getDimensionPixelSize(9, 0);

		paddingBottom = typedArray.getDimensionPixelSize(7, 0);
		// minWidth is later overwritten with a measured text height when a column draws
		// vertically.
		minWidth = typedArray.getDimensionPixelSize(11, 0);
		maxWidth = typedArray.getDimensionPixelSize(10, 0);

		orientation = typedArray.getInteger(3, 0);
		text = typedArray.getString(12);

		// retrieve the background drawable for this style
		int background = typedArray.getResourceId(5, 0);

		// An explicit background wins; otherwise the parent's drawable instance is shared, so its
		// state changes affect both.
		if (background != 0) {
			this.background = resources.getDrawable(background);
		} else if (parent != null) {
			this.background = parent.getBackground();
		}

		// The typed array must be recycled after all reads.
		typedArray.recycle();
	}

	public void setBackground(Drawable bg) {
		this.background = bg;
	}

	public void setTag(Object o) {
		this.tag = o;
	}

	public void setText(String t) {
		this.text = t;
	}

	/**
	 * The text size.
	 */
	@Override
	public float getTextSize() {
		return textSize;
	}

	/**
	 * Set the text alignment gravity.
	 */
	public void setGravity(int value) {
		this.gravity = value;
	}

	/**
	 * The text color.
	 */
	@Override
	public int getTextColor() {
		return textColor;
	}

	/**
	 * Set the left padding for drawing the text.
	 */
	public void setPaddingLeft(int value) {
		this.paddingLeft = value;
	}

	/**
	 * The text alignment gravity.
	 */
	@Override
	public int getGravity() {
		return gravity;
	}

	/**
	 * Set the right padding for drawing the text.
	 */
	public void setPaddingRight(int value) {
		this.paddingRight = value;
	}

	/**
	 * Custom object bound to this style.
	 */
	@Override
	public Object getPayload() {
		return tag;
	}

	/** Set the top padding for drawing the text. */
	public void setPaddingTop(int value) {
		this.paddingTop = value;
	}

	/**
	 * The left padding for drawing the text.
	 */
	public int getPaddingLeft() {
		return this.paddingLeft;
	}

	/** Set the bottom padding for drawing the text. */
	public void setPaddingBottom(int value) {
		this.paddingBottom = value;
	}

	/**
	 * The right padding for drawing the text.
	 */
	public int getPaddingRight() {
		return this.paddingRight;
	}

	/**
	 * Set the resource id of this style.
	 */
	public void setResourceId(int value) {
		this.resourceId = value;
	}

	/**
	 * The top padding for drawing the text.
	 */
	public int getPaddingTop() {
		return this.paddingTop;
	}

	/**
	 * Set minimum width.
	 */
	public void setMinWidth(int value) {
		this.minWidth = value;
	}

	/**
	 * The bottom padding for drawing the text.
	 */
	public int getPaddingBottom() {
		return this.paddingBottom;
	}

	/**
	 * Set maximum width.
	 */
	public void setMaxWidth(int value) {
		this.maxWidth = value;
	}

	/**
	 * The resource id of this style.
	 */
	public int getResourceId() {
		return this.resourceId;
	}

	/**
	 * Set the orientation of the children.
	 */
	public void setOrientation(int value) {
		this.orientation = value;
	}

	/**
	 * The background drawable.
	 */
	public Drawable getBackground() {
		return background;
	}

	/**
	 * The text of this style.
	 */
	@Override
	public String getTitle() {
		return this.text;
	}

	/** Getting minimum width */
	public int getMinWidth() {
		return minWidth;
	}

	/** Getting maximum width */
	public int getMaxWidth() {
		return maxWidth;
	}

	/**
	 * The orientation of the children.
	 */
	public int getOrientation() {
		return this.orientation;
	}
}
