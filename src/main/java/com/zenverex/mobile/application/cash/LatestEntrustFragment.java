/*
 * Lists recent entrust orders through the shared list fragment. It supplies the query packet,
 * layout, response code and title that the base class uses, and colours each text cell by a value
 * in the order's row.
 */
package com.zenverex.mobile.application.cash;

import android.view.View;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.SimpleQuery;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;

public class LatestEntrustFragment extends TradeListFragment {

    @Override
    protected BaseListPacket createRequest() {
        return new SimpleQuery();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_latest_entrust;
    }

    @Override
    protected int getResponseCode() {
        return 600018;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_latest_entrust;
    }

    @Override public ChartItem createItem(IndexedValue item, View view, int position, int total) {
        // Every TextView cell takes the fall colour when the item's value at index 8 equals the
        // literal compared here, and the rise colour otherwise. Other views keep their colour, and
        // the base class then builds the item.
        if ("卖出".equals(item.getValueByIndex(8)) && TextView.class.isInstance(view)) {
            TextView.class.cast(view).setTextColor(getActivity().getResources().getColor(R.color.quote_fall));
        } else if (TextView.class.isInstance(view)) {
            TextView.class.cast(view).setTextColor(getActivity().getResources().getColor(R.color.quote_rise));
        }
        return super.createItem(item, view, position, total);
    }
    
    
    
}
