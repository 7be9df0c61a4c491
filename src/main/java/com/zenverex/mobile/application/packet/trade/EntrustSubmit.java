/*
 * Submits an order. The caller sets the stock code, amount, price, buy/sell flag and property,
 * then calls buildRequest, which packs them with the session's fund account and entrust token into
 * one function-600024 message and sends it. Every value is a string passed through as given;
 * nothing here checks ranges or formats. Both session values come from TradeSession, whose fund
 * account LoginRequest.applyResponse fills after a successful login.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.EntrustResult;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 委托提交
 */

public class EntrustSubmit extends EntrustResultPacket<EntrustResult> {

    private String stockCode;
    private String entrustAmount;
    private String entrustPrice;
    private String entrustBs;
    private String entrustProp;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    public void setEntrustBs(String entrustBs) {
        this.entrustBs = entrustBs;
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
        unit.setFuncNo(TradeConstants.FUNC_NO_600024_TEXT);

        Map<String, String> content = buildTradeParams("fund_account", "exchange_type");
        content.put("stock_code", stockCode);
        // This put comes after buildTradeParams, so the session's fund account replaces whatever
        // that call stored under fund_account.
        content.put("fund_account", TradeSession.getInstance().getFundAccount());
        content.put("entrust_amount", entrustAmount);
        content.put("entrust_price", entrustPrice);
        // entrust_bs and entrust_prop are sent untranslated, so the caller must supply the exact
        // codes.
        content.put("entrust_bs", entrustBs);
        content.put("entrust_prop", entrustProp);

        TradeData data = new TradeData();
        // The entrust token travels as other-info beside the table, not as a table field.
        data.putOtherInfo("entrustToken", TradeSession.getInstance().getEntrustToken());
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getEntrustAmount() {
        return entrustAmount;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public String getEntrustBs() {
        return entrustBs;
    }

    public String getEntrustProp() {
        return entrustProp;
    }
}
