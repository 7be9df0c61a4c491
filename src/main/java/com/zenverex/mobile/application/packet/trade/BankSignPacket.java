/*
 * Requests a list of BankSignInfo rows. buildRequest wraps one message unit carrying the bank-sign
 * function number in a WfPacket and passes it to sendRequest, and ListPacket collects the reply
 * rows.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.BankSignInfo;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class BankSignPacket extends ListPacket<BankSignInfo> {

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.BANK_SIGN_FUNC_TEXT);
        Map<String, String> paramMap = buildTradeParams();
        // These puts come after buildTradeParams, so they replace any entry it already holds under
        // the same key. The fund account is read from the TradeSession singleton when buildRequest
        // runs, not when the packet is created.
        paramMap.put("fund_account", TradeSession.getInstance().getFundAccount());
        paramMap.put("sign_flag", "1");
        TradeData data = new TradeData();
        data.setTable(paramMap);
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);
        sendRequest(packet);
    }
}
