/*
 * Requests subscription info as a list of IPOArtInfo: buildRequest sends function 281001 with a
 * single fund_account field, taken from TradeSession at build time.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.IPOArtInfo;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 申购信息查询
 */

public class IpoInfoQuery extends ListPacket<IPOArtInfo> {

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("281001");

        // A fresh HashMap is used instead of buildTradeParams, so no other trade parameters are
        // sent; the account comes from TradeSession, where LoginRequest puts it after login.
        Map<String, String> content = new HashMap<>();
        content.put("fund_account", TradeSession.getInstance().getFundAccount());

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }
}
