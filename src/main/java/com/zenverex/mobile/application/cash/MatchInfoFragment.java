/*
 * Configures the shared list fragment for the match information screen: an exchange type query
 * packet as the request, the generic list layout, its expected response code and the screen title.
 */
package com.zenverex.mobile.application.cash;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.ExchangeTypeQueryPacket;

public class MatchInfoFragment extends TradeListFragment{

    @Override
    protected int getResponseCode() {
        return 600038;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_match_info;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public BaseListPacket createRequest() {
        return new ExchangeTypeQueryPacket();
    }
    
}
