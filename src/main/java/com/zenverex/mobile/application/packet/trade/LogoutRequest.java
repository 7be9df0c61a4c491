package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 退出
 */

public class LogoutRequest extends ResultPacket<Object> {

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("280001");

        Map<String, String> content = new HashMap<>();
        // The account is read before logout() below, since the session is cleared after this line.
        content.put("fund_account", TradeSession.getInstance().getFundAccount());

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        // The local session is cleared after the request is sent (the send checks the session),
        // so it ends even if the request fails.
        sendRequest(packet);
        TradeSession.getInstance().logout();
    }
}
