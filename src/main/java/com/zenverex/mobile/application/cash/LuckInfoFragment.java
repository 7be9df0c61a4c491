/*
 * Configures the shared list fragment for the luck information screen: a keyword query packet as
 * the request, the generic list layout, the response code it expects and the screen title.
 */
package com.zenverex.mobile.application.cash;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.KeywordQueryPacket;

public class LuckInfoFragment extends TradeListFragment{

    @Override
    protected int getResponseCode() {
        return 600039;
    }

    @Override
    public int getTitleResId() {
        return R.string.title_luck_info;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public BaseListPacket createRequest() {
        return new KeywordQueryPacket();
    }
    
}
