/*
 * Date-range history list whose text cells are colored by the value in column 6. The value "买入"
 * gives the rise color and any other value gives the fall color. The request carries the begin and
 * end dates in the compact format.
 */
package com.zenverex.mobile.application.cash;

import android.view.View;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.DateRangeQueryPacket;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;

public class BusinessHistoryFragment extends DateRangeFragment {

	@Override
	public ChartItem createItem(IndexedValue item, View view, int viewType,
			int rowPos) {
		if (TextView.class.isInstance(view)) {
			// Every TextView cell in the row is colored from the same column 6 value, not only the
			// cell that shows it.
			Object category = item.getValueByIndex(6);
			if ("买入".equals(category)) {
				TextView.class.cast(view).setTextColor(
						getResources().getColor(R.color.quote_rise));
			} else {
				TextView.class.cast(view).setTextColor(
						getResources().getColor(R.color.quote_fall));
			}
		}
		// Coloring happens before the superclass fills the cell, so the text it sets takes this
		// color.
		return super.createItem(item, view, viewType, rowPos);
	}

	@Override
	protected int getResponseCode() {
		return 339304;
	}

	@Override
	public BaseListPacket createRequest() {
		DateRangeQueryPacket request = new DateRangeQueryPacket();
		// fromDate, toDate and DATE_FORMAT_COMPACT come from the superclass and must be set before
		// a request is built.
		request.setBeginDate(DATE_FORMAT_COMPACT.format(fromDate));
		request.setEndDate(DATE_FORMAT_COMPACT.format(toDate));
		return request;
	}

	@Override
	public int getTitleResId() {
		return R.string.title_business_history;
	}
}
