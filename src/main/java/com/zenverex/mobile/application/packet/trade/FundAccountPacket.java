/*
 * Builds a list query for function 281003 whose only parameter is the fund account, taken from the
 * TradeSession singleton when createRequest runs. BaseListPacket.buildRequest sends it and parses
 * the reply rows into IndexedValue items.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

public class FundAccountPacket extends BaseListPacket {
    @Override
    protected WfPacket createRequest() {
        WfPacket packet = new WfPacket();
        // buildTradeParams is not called, so no common trade parameters are sent.
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        // The function number is a literal here rather than a TradeConstants entry.
        messageUnit.setFuncNo("281003");
        Map<String, String> params = new HashMap<String, String>();
        params.put("fund_account", TradeSession.getInstance().getFundAccount());
        TradeData data = new TradeData();
        data.setTable(params);
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);
        return packet;
    }
}
