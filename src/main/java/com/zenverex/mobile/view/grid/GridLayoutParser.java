package com.zenverex.mobile.view.grid;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.garsanex.mobile.Styleable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads a grid layout resource:
 * <pre>
 * &lt;grid app:columns="N"&gt;                       N scrollable columns are visible at once
 *   &lt;title android:layout_height android:background app:arrow app:arrowWidth app:order ...&gt;
 *     &lt;column android:id android:text android:layout_width app:frozen app:allowSorting .../&gt;
 *   &lt;/title&gt;
 *   &lt;body android:layout_height android:background ...&gt;
 *     &lt;column android:id android:orientation ...&gt;   frozen columns first, as in the title
 *       &lt;item android:id .../&gt;                      optional cells drawn within the column
 *     &lt;/column&gt;
 *   &lt;/body&gt;
 * &lt;/grid&gt;
 * </pre>
 * Header columns with app:frozen="true" stay on the left; their android:layout_width is the
 * column width.
 */
public class GridLayoutParser {
	private HeaderSection headerSection;
	private BodySection bodySection;
	private int visibleColumnCount = 1;

	public GridLayoutParser(Context context, XmlResourceParser parser) {
		Resources resources = context.getResources();
		try {
			GridColumn column = null;
			boolean inHeader = false;
			int event = parser.getEventType();
			// A single pass; column and inHeader tell which section a nested tag belongs to.
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("grid".equals(name)) {
						// asAttributeSet reads the attributes of the tag the parser is on now.
						TypedArray a = resources.obtainAttributes(Xml.asAttributeSet(parser), Styleable.GridParser);
						// Values below 1 become 1.
						visibleColumnCount = Math.max(1, a.getInt(Styleable.GridParser_columns, 1));
						a.recycle();
					} else if ("title".equals(name)) {
						// A second title element replaces the first.
						headerSection = new HeaderSection(resources, parser);
						inHeader = true;
					} else if ("body".equals(name)) {
						bodySection = new BodySection(resources, parser);
						inHeader = false;
					} else if ("column".equals(name)) {
						// A column before the body that isn't inside the title is ignored.
						if (inHeader && headerSection != null) {
							column = new GridColumn(resources, parser, headerSection);
							TypedArray a = resources.obtainAttributes(Xml.asAttributeSet(parser),
									Styleable.GridParser_Column);
							// frozen is read from the same tag that GridColumn has just read.
							boolean frozen = a.getBoolean(Styleable.GridParser_Column_frozen, false);
							a.recycle();
							headerSection.addColumn(column, frozen);
						} else if (bodySection != null) {
							column = new GridColumn(resources, parser, bodySection);
							bodySection.addColumn(column);
						}
					} else if ("item".equals(name) && column != null) {
						column.addChild(new GridStyle(resources, parser, column));
					}
				} else if (event == XmlPullParser.END_TAG) {
					String name = parser.getName();
					if ("column".equals(name)) {
						// Clearing the column here means items after the column's end are ignored.
						column = null;
					} else if ("title".equals(name)) {
						inHeader = false;
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse failures surface as unchecked exceptions, with the cause kept.
			throw new IllegalArgumentException("Invalid grid layout resource.", e);
		} catch (IOException e) {
			throw new IllegalArgumentException("Invalid grid layout resource.", e);
		} finally {
			// The parser is closed on every path, failures included.
			parser.close();
		}

		// Both sections are required; this is checked after the parser is closed.
		if (headerSection == null || bodySection == null) {
			throw new IllegalArgumentException("The grid layout needs a title and a body element.");
		}
	}

	public HeaderSection getHeaderSection() {
		return headerSection;
	}

	public BodySection getBodySection() {
		return bodySection;
	}

	/** Number of scrollable columns shown at once (app:columns), at least 1. */
	public int getVisibleColumnCount() {
		return visibleColumnCount;
	}
}
