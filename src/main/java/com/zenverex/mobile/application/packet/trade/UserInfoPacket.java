/*
 * Requests user information with function 600001 and keeps the first reply entity as a UserInfo
 * through ResultPacket. The request carries only what buildTradeParams returns, with no extra
 * keys.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.UserInfo;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class UserInfoPacket extends ResultPacket<UserInfo> {


    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.USER_INFO_FUNC_TEXT);

        // No fields are added here, so this packet needs no setup before buildRequest.
        Map<String, String> paramMap = buildTradeParams();

        TradeData data = new TradeData();
        data.setTable(paramMap);
        messageUnit.setData(data);

        packet.getMessages().add(messageUnit);

        sendRequest(packet);
    }
}
