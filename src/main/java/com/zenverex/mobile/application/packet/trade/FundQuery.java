/*
 * Sends a fund query (function 600002) in one message that carries only the fields from
 * buildTradeParams; the result type is Fund.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.Fund;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 资金查询
 */

public class FundQuery extends ResultPacket<Fund> {

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600002_TEXT);

        // No field names are passed and nothing is added, so the request's content is exactly what
        // buildTradeParams returns.
        Map<String, String> content = buildTradeParams();

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }
}
