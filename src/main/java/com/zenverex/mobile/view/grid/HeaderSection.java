package com.zenverex.mobile.view.grid;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Xml;

import com.garsanex.mobile.Styleable;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid header, from the &lt;title&gt; element: its height (android:layout_height, read as
 * {@link #getMinWidth()}), background and default text style, the frozen columns on the left,
 * the scrollable columns, the scroll button drawable (app:arrow) with the width of each of the
 * two button strips (app:arrowWidth), and the sort icon (app:order).
 */
public class HeaderSection extends GridStyle {
	private final List<GridColumn> fixedColumns = new ArrayList<GridColumn>();
	private final List<GridColumn> columns = new ArrayList<GridColumn>();
	private Drawable scrollButton;
	private Drawable sortIcon;
	private int sortButtonWidth;

	public HeaderSection(Resources resources, XmlResourceParser parser) {
		super(resources, parser, null);

		// Title-only attributes, read from the same tag after GridStyle's own.
		TypedArray a = resources.obtainAttributes(Xml.asAttributeSet(parser), Styleable.GridParser_Title);
		int arrow = a.getResourceId(Styleable.GridParser_Title_arrow, 0);
		// 0 when app:arrowWidth is absent, which leaves no button strips.
		sortButtonWidth = a.getDimensionPixelSize(Styleable.GridParser_Title_arrowWidth, 0);
		int order = a.getResourceId(Styleable.GridParser_Title_order, 0);
		a.recycle();

		// A transparent placeholder means the scroll button is never null, unlike the sort icon.
		scrollButton = arrow != 0 ? resources.getDrawable(arrow) : new ColorDrawable(Color.TRANSPARENT);
		sortIcon = order != 0 ? resources.getDrawable(order) : null;
		if (getBackground() == null) {
			setBackground(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	void addColumn(GridColumn column, boolean frozen) {
		// Each list keeps the columns in XML order.
		if (frozen) {
			fixedColumns.add(column);
		} else {
			columns.add(column);
		}
	}

	/** Width of each scroll button strip, beside the frozen columns and at the right edge. */
	public int getSortButtonWidth() {
		return sortButtonWidth;
	}

	/** Sum of the frozen columns' widths (their android:layout_width). */
	public int getFixedWidth() {
		int width = 0;
		for (GridColumn column : fixedColumns) {
			// Frozen columns of 60 and 80 give 140.
			width += column.getMaxWidth();
		}
		return width;
	}

	public int getFixedColumnCount() {
		return fixedColumns.size();
	}

	public GridColumn getFixedColumn(int index) {
		return index > -1 && index < fixedColumns.size() ? fixedColumns.get(index) : null;
	}

	/** Number of scrollable columns. */
	public int getColumnCount() {
		return columns.size();
	}

	/** The scrollable column at the index, or null if out of range. */
	public GridColumn getColumn(int index) {
		return index > -1 && index < columns.size() ? columns.get(index) : null;
	}

	/** Sort icon with app:state_ascending / app:state_descending states; may be null. */
	public Drawable getSortIcon() {
		return sortIcon;
	}

	/** Drawable of both scroll buttons, switched by state_first/state_last and state_enabled. */
	public Drawable getScrollButton() {
		return scrollButton;
	}
}
