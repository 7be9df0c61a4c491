/*
 * Asks for the largest buy or sell quantity at a given price, with EntrustVolume as the result
 * type. Direction 1 selects function 600016, and any other value, including the default 0, selects
 * 600017. buildRequest adds the stock code and price to the trade parameters built for
 * exchange_type and money_type, then sends one message.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.EntrustVolume;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 买卖价格查询--用于获取对应买入和卖出最大量
 */

public class StockPriceQuery extends ResultPacket<EntrustVolume> {

    public final static String stockPriceKey = "stock_price";


    private String stockCode;
    private String stockPrice;
    private String moneyType;
    private int direction;

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockPrice(String stockPrice) {
        this.stockPrice = stockPrice;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }


    @Override
    public void buildRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        // Direction is read only here, so it must be set before buildRequest; for example,
        // setDirection(2) and never calling the setter both give 600017.
        unit.setFuncNo(direction == 1 ? TradeConstants.FUNC_NO_600016_TEXT : TradeConstants.FUNC_NO_600017_TEXT);

        Map<String, String> content = buildTradeParams("exchange_type", "money_type");
        content.put("stock_code", stockCode);
        // The price goes in as the caller's string, unparsed and unchecked.
        content.put(stockPriceKey, stockPrice);

        TradeData data = new TradeData();
        data.setTable(content);

        unit.setData(data);
        packet.getMessages().add(unit);
        sendRequest(packet);
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockPrice() {
        return stockPrice;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public int getDirection() {
        return direction;
    }
}
