package com.zenverex.mobile.view.grid;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid body, from the &lt;body&gt; element: the row height (android:layout_height, read as
 * {@link #getMinWidth()}), the row background and default text style, and the columns, frozen
 * ones first in the same order as the header. Also holds one {@link RowInfo} per visible row
 * slot.
 */
public class BodySection extends GridStyle {
	private final List<GridColumn> columns = new ArrayList<GridColumn>();
	private final List<RowInfo> rows = new ArrayList<RowInfo>();

	public BodySection(Resources resources, XmlResourceParser parser) {
		// The body has no parent style.
		super(resources, parser, null);
		// A transparent default means drawing code never gets a null background.
		if (getBackground() == null) {
			setBackground(new ColorDrawable(Color.TRANSPARENT));
		}
	}

	void addColumn(GridColumn column) {
		columns.add(column);
	}

	public int getColumnCount() {
		return columns.size();
	}

	/** Column by index, frozen columns first; null if out of range. */
	public GridColumn getColumn(int index) {
		return index > -1 && index < columns.size() ? columns.get(index) : null;
	}

	/** The row information of a visible row slot; slots are created as they are first asked for. */
	public RowInfo getRowInfo(int slot) {
		// Grows the list to slot + 1 entries, so asking for slot 3 on an empty list creates 4.
		while (rows.size() <= slot) {
			rows.add(new RowInfo());
		}
		return rows.get(slot);
	}

	/** Number of row slots created so far. */
	int getRowInfoCount() {
		// Only slots asked for so far, which is all that rowAt searches.
		return rows.size();
	}
}
