/*
 * Builds the holdings list request (function 600003) for BaseListPacket, optionally narrowed to
 * one stock code, and returns it unsent with the query flag set.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 持仓查询
 */

public class StockQuery extends BaseListPacket {

    private String stockCode;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    protected WfPacket createRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600003_TEXT);

        Map<String, String> content = buildTradeParams();
        // A null code leaves stock_code out of the map, so the request carries no code rather than
        // a null one.
        if (stockCode != null) {
            content.put("stock_code", stockCode);
        }

        TradeData data = new TradeData();
        data.setTable(content);

        // The flag is set beside the table, not inside it.
        data.putOtherInfo("query", "true");

        unit.setData(data);
        packet.getMessages().add(unit);
        return packet;
    }

    public String getStockCode() {
        return stockCode;
    }
}
