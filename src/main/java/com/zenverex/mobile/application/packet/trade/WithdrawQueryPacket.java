/*
 * Runs the withdrawal query, function 600022, as a list of WithdrawInfo rows. The request holds
 * only the buildTradeParams map plus the "query" other-info flag, and ListPacket gathers every
 * returned entity into items.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.WithdrawInfo;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class WithdrawQueryPacket extends ListPacket<WithdrawInfo> {

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.WITHDRAW_QUERY_FUNC_TEXT);
        Map<String, String> paramMap = buildTradeParams();
        TradeData data = new TradeData();
        data.setTable(paramMap);
        // Like RealStatusPacket and TransferHistoryPacket, this marks the TradeData with query set
        // to "true".
        data.putOtherInfo("query", "true");
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);
        sendRequest(packet);
    }
}
