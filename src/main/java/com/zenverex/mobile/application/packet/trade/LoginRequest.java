/*
 * Logs in and, on success, fills the shared TradeSession that other requests read for the fund
 * account. The caller sets the password, client id and op station, then buildRequest sends
 * function 600041 without the session check. When the response arrives, applyResponse stores the
 * returned account and login info, plus this request's op station and client id.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.LoginInfo;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 登陆请求
 */

public class LoginRequest extends EntrustResultPacket<LoginInfo> {

    private String passwd;
    private String clientId;
    private String opStation;

    @Override
    protected void applyResponse(Message2 msg) {
        // Super runs first so getValue holds the parsed response before the session is
        // filled.
        super.applyResponse(msg);
        // getValue is null when no LoginInfo was parsed, and then the session is left as it was.
        LoginInfo info = getValue();
        // 登录成功后保存会话信息
        if (info != null) {
            TradeSession.getInstance().setFundAccount(info.getFundAccount());
            // The op station and client id come from this object, not from the response, so they
            // are the values set before buildRequest.
            TradeSession.getInstance().setOpStation(getOpStation());
            TradeSession.getInstance().setClientId(getClientId());
            TradeSession.getInstance().setLoginInfo(info);
        }
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOpStation(String opStation) {
        this.opStation = opStation;
    }

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600041_TEXT);

        // A fresh map is used, so only these four fields are sent; op_entrust_way is the fixed
        // value 3 on every login.
        Map<String, String> content = new HashMap<>();
        content.put("op_entrust_way", "3");
        content.put("op_station", opStation);
        content.put("passwd", passwd);
        content.put("client_id", clientId);

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    /**
     * Always returns true: login is sent without the session check, since no session exists yet.
     */
    @Override
    protected boolean skipSessionCheck() {
        return true;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getClientId() {
        return clientId;
    }

    public String getOpStation() {
        return opStation;
    }
}
