/*
 * Sends the real-time status query, function 600019, with real_status set to "1" and the "query"
 * flag on. BaseListPacket.buildRequest sends the packet from createRequest and parses the rows.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class RealStatusPacket extends BaseListPacket {
    /**
     * These are public so other code can use the same key and value. The value is put after
     * buildTradeParams, so it overrides any real_status entry that map returned.
     */
    public static final String REAL_STATUS_KEY = "real_status";
    public static final String REAL_STATUS_VALUE_ON = "1";

    @Override
    protected WfPacket createRequest() {
        WfPacket req = new WfPacket();
        req.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        req.setBranchNo((byte) 0);
        req.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.REAL_STATUS_FUNC_TEXT);

        Map<String, String> paramMap = buildTradeParams();
        paramMap.put(REAL_STATUS_KEY, REAL_STATUS_VALUE_ON);
        TradeData data = new TradeData();
        data.setTable(paramMap);
        data.putOtherInfo("query", "true");
        messageUnit.setData(data);
        req.getMessages().add(messageUnit);
        return req;
    }
}
