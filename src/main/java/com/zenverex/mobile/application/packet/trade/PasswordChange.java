/*
 * Changes the trading password via function 600043: buildRequest adds the old and new passwords to
 * the trade parameter map and sends it. The new password fills both new_passwd and
 * new_passwd_again, so the confirmation field always equals the new value.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.BaseResult;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 密码修改
 */

public class PasswordChange extends ResultPacket<BaseResult> {

    public final static String oldPasswdKey = "old_passwd";
    public final static String newPasswdKey = "new_passwd";
    public final static String newPasswdAgainKey = "new_passwd_again";


    private String oldPasswd;
    private String newPasswd;

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    public void setNewPasswd(String newPasswd) {
        this.newPasswd = newPasswd;
    }

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600043_TEXT);

        Map<String, String> content = buildTradeParams();
        // These puts come after buildTradeParams, so they replace any entries of the same name
        // from it.
        content.put(oldPasswdKey, oldPasswd);
        content.put(newPasswdKey, newPasswd);
        // Only one new value is kept here, so any check that the user typed the new password the
        // same way twice has to happen before setNewPasswd.
        content.put(newPasswdAgainKey, newPasswd);

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    public String getOldPasswd() {
        return oldPasswd;
    }

    public String getNewPasswd() {
        return newPasswd;
    }
}
