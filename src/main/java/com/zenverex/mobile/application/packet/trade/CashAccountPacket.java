/*
 * Queries cash-account details for the session's fund account as a list of CashAccount rows, using
 * function 600044 through CASH_ACCOUNT_FUNC_TEXT.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.CashAccount;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class CashAccountPacket extends ListPacket<CashAccount> {
    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.CASH_ACCOUNT_FUNC_TEXT);
        Map<String, String> paramMap = buildTradeParams();
        // FUND_ACCOUNT_KEY is "fund_account". Because it is put after buildTradeParams, the
        // session's current fund account replaces any value that map already held for that key.
        paramMap.put(TradeConstants.FUND_ACCOUNT_KEY, TradeSession.getInstance().getFundAccount());
        TradeData data = new TradeData();
        data.setTable(paramMap);
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);
        sendRequest(packet);
    }
}
