/*
 * Fills a TextView with the text and color that QuoteCellRenderer builds from a quote snapshot for
 * the view's id.
 */
package com.zenverex.mobile.application;

import android.view.View;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.zenverex.mobile.data.QuoteSnapshot;

public class QuoteTextBinder {
	
	public static void bindQuote(View view, QuoteSnapshot quote) {
		// Views that are not TextViews, and quotes without a record, are left unchanged.
		if (view == null || quote == null || quote.getRecord() == null
				|| !TextView.class.isInstance(view)) {
			return;
		}
		
		ChartItem item = QuoteCellRenderer.getInstance().createItem(quote, view, view.getId(), -1);
		if (item != null) {
			TextView tv = TextView.class.cast(view);
			tv.setText(item.getTitle());
			// Color 0 means no color, so the view keeps its current one.
			if (item.getTextColor() != 0) {
				tv.setTextColor(item.getTextColor());
			}
		}
	}
}
