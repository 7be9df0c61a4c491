/*
 * Cancels an order: buildRequest sends function 600023 with the entrust number under
 * "withdraw_entrust", and ResultPacket keeps the first reply entity as an EntrustResult. Call
 * setEntrustNo first, since the number is read when the request is built.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.EntrustResult;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class WithdrawEntrustPacket extends ResultPacket<EntrustResult> {
    public static final String WITHDRAW_ENTRUST_KEY = "withdraw_entrust";
    private String entrustNo;

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }


    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.WITHDRAW_ENTRUST_FUNC_TEXT);
        // This overload receives the fund-account and exchange-type keys as arguments, unlike the
        // no-argument call the other packets use. The entrust number is added after it returns.
        Map<String, String> paramMap = buildTradeParams(TradeConstants.FUND_ACCOUNT_KEY, TradeConstants.EXCHANGE_TYPE_KEY);
        paramMap.put(WITHDRAW_ENTRUST_KEY, entrustNo);
        TradeData data = new TradeData();
        data.setTable(paramMap);
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);
        sendRequest(packet);
    }

    public String getEntrustNo() {
        return entrustNo;
    }
}
