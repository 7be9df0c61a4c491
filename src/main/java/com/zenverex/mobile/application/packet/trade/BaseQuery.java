/*
 * Supplies BaseListPacket with the list request for function 600085: createRequest builds a packet
 * with one message unit whose table holds only what buildTradeParams returns, and hands it back
 * without sending it.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class BaseQuery extends BaseListPacket {

    @Override
    protected WfPacket createRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600085_TEXT);

        // Nothing else goes in the map, and no query other-info entry is set, unlike the date,
        // holdings and transaction queries.
        Map<String, String> content = buildTradeParams();
        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        return packet;
    }
}
