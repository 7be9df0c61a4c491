/*
 * Looks up securities info as a list of TradeCodeInfo with function 600040; the request holds the
 * trade parameters built for exchange_type and, when one is set, a stock code.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.TradeCodeInfo;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 证券信息
 */

public class StockInfoQuery extends ListPacket<TradeCodeInfo> {

    private String stockCode;

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600040_TEXT);

        Map<String, String> content = buildTradeParams("exchange_type");
        // A null code leaves stock_code out of the map, so the request goes without that field
        // rather than with a null value; setStockCode(null) removes an earlier code from the next
        // build.
        if (stockCode != null) {
            content.put("stock_code", stockCode);
        }

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    public String getStockCode() {
        return stockCode;
    }
}
