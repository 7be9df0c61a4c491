/*
 * Sends a check of a stock code against an entrust property, with CodeValidate as the result type.
 * buildRequest sends function 333000 with a map of exactly three fields.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.CodeValidate;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 委托验证
 */

public class EntrustValidate extends ResultPacket<CodeValidate> {

    private String stockCode;
    private String entrustProp;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setEntrustProp(String entrustProp) {
        this.entrustProp = entrustProp;
    }

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("333000");

        // A fresh HashMap is used instead of buildTradeParams, so only these three fields are
        // sent; a null stock code or property is kept as a null value, since HashMap accepts null
        // values.
        Map<String, String> content = new HashMap<>();
        content.put("stock_code", stockCode);
        // The account is whatever TradeSession holds when the request is built, such as the one
        // LoginRequest stores after login.
        content.put("fund_account", TradeSession.getInstance().getFundAccount());
        content.put("entrust_prop", entrustProp);

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getEntrustProp() {
        return entrustProp;
    }
}
