/*
 * Looks up one transfer by serial number and build date using function 335004, and takes the first
 * reply entity as a TransferResult through ResultPacket. Set serialNo and buildDate before
 * buildRequest, which reads them together with the session fund account when it runs.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.application.packet.trade.model.TransferResult;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

public class TransferQueryPacket extends ResultPacket<TransferResult> {
    /**
     * Sent under the keys "serial_no_t" and "build_date". Both start null and are put as given,
     * which a HashMap accepts, so no error arises on this side when they are unset.
     */
    private String serialNo;
    private String buildDate;

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        // Uses the function "335004" rather than TradeConstants. The params map is built directly,
        // not through buildTradeParams, so only these three fields are sent.
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo("335004");
        Map<String, String> params = new HashMap<String, String>();
        params.put("serial_no_t", serialNo);
        // The fund account is read from TradeSession at build time rather than stored on the
        // packet.
        params.put("fund_account", TradeSession.getInstance().getFundAccount());
        params.put("build_date", buildDate);
        TradeData data = new TradeData();
        data.setTable(params);
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);

        sendRequest(packet);
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getBuildDate() {
        return buildDate;
    }
}
