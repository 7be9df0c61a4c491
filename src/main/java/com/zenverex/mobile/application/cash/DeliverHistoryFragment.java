/*
 * Lists deliveries between the chosen dates and opens a DeliverDetailDialog for the tapped row.
 * createRequest sends the compact dates in a DateQuery. createItem tags each row with its record
 * and colours text by the bs_name field, and onItemClick hands that tag to the dialog.
 */
package com.zenverex.mobile.application.cash;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.DateQuery;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.model.BaseIndexedValue;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;

/**
 * 交割单历史查询
 * 
 * 
 */
public class DeliverHistoryFragment extends DateRangeFragment {

	@Override
	public int getTitleResId() {
		return R.string.title_deliver_history;
	}

	@Override
	protected int getResponseCode() {
		return 339300;
	}

	@Override
	public BaseListPacket createRequest() {
		DateQuery request = new DateQuery();
		request.setBeginDate(DATE_FORMAT_COMPACT.format(this.fromDate));
		request.setEndDate(DATE_FORMAT_COMPACT.format(this.toDate));
		return request;
	}

	@Override
	public ChartItem createItem(IndexedValue model, View item, int position,
			int type) {
		if (item.getId() == R.id.trade_deliver_history_list_item) {
			item.setTag(model);
		}
		if (TextView.class.isInstance(item)){
			// Text views take the rise colour when bs_name equals this literal and the fall colour
			// for any other value, null included.
			if ("\u4e70\u5165".equals(model.getValueByTitle("bs_name"))){
				TextView.class.cast(item).setTextColor(getResources().getColor(R.color.quote_rise));
			}else{
				TextView.class.cast(item).setTextColor(getResources().getColor(R.color.quote_fall));
			}
		}
		return super.createItem(model, item, position, type);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DeliverDetailDialog dialog = new DeliverDetailDialog();
		// The tag set in createItem is cast here; a row with another tag type would throw.
		dialog.setItem(BaseIndexedValue.class.cast(view.getTag()));
		dialog.show(this.getFragmentManager(), "deliver-detail");
	}
}
