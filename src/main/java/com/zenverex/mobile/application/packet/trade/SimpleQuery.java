/*
 * Supplies BaseListPacket with a function-600018 list request that carries only the fields from
 * buildTradeParams plus the query other-info flag, and returns the packet without sending it.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class SimpleQuery extends BaseListPacket {

    @Override
    public WfPacket createRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600018_TEXT);

        Map<String, String> content = buildTradeParams();

        TradeData data = new TradeData();
        data.setTable(content);
        // The query flag is set on TradeData beside the table, as in the date, holdings and
        // transaction queries.
        data.putOtherInfo("query", "true");
        unit.setData(data);
        packet.getMessages().add(unit);
        return packet;
    }
}
