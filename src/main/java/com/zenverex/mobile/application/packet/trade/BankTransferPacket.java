/*
 * Sends a bank transfer with function 600082 and reads the reply as a BankTransferResult through
 * EntrustResultPacket. The caller sets sitNo, txAmount and password first, because buildRequest
 * copies them into the parameter map at the moment it runs.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.BankTransferResult;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class BankTransferPacket extends EntrustResultPacket<BankTransferResult> {
    /**
     * All three fields start null and are sent as whatever they hold when buildRequest runs. The
     * amount travels as text, with no parsing or range check here.
     */
    private String sitNo;
    private String txAmount;
    private String password;

    public void setSitNo(String sitNo) {
        this.sitNo = sitNo;
    }

    public void setTxAmount(String txAmount) {
        this.txAmount = txAmount;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.BANK_TRANSFER_FUNC_TEXT);
        Map<String, String> paramMap = buildTradeParams();
        paramMap.put("sit_no", sitNo);
        paramMap.put("tx_amount", txAmount);
        paramMap.put("passwd", password);
        TradeData data = new TradeData();
        data.setTable(paramMap);
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);
        sendRequest(packet);
    }

    public String getSitNo() {
        return sitNo;
    }

    public String getTxAmount() {
        return txAmount;
    }

    public String getPassword() {
        return password;
    }
}
