/*
 * Holds one cancellable order row from a trade query as a serializable bean with mostly string
 * fields. The two integer codes drive their display names. Setting the buy/sell direction or the
 * status also looks up and stores the matching name from TradeConstants arrays, so a later
 * setBsName or setStatusName call overrides that name. The stock name is looked up from the data
 * service by stock code on first read and then cached in the field.
 */
package com.zenverex.mobile.application.packet.trade.model;

import com.zenverex.mobile.application.packet.trade.TradeConstants;
import com.garsanex.mobile.LoggerProvider;
import com.zenverex.mobile.model.ResultField;
import com.zenverex.mobile.network.quote.model.StockInitInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 可撤单查询
 */
public class WithdrawInfo implements Serializable {
    private static final long serialVersionUID = 1856992118603082597L;
    @ResultField(name = "stock_code_")
    private String stockName = null;
    private String stockCode = null;
    private String currTime = null;
    private String entrustPrice = null;    // 委托价格
    private String entrustAmount = null;
    private String businessPrice = null;    // 成交均价
    private String businessAmount = null;    // 成交数量
    private String statusName = null;    // 委托状态
    private String bsName = null;    // 买卖名字
    /**
     * Numeric status code; setEntrustStatus uses it as an index into ORDER_STATUS_NAMES.
     */
    private int entrustStatus = 0;    // 委托状态
    /**
     * Numeric direction code; setEntrustBs uses it as an index into ENTRUST_DIRECTION_NAMES.
     */
    private int entrustBs = 0;    // 买卖方向
    private String entrustNo = null;    // 委托编号
    private String cancelInfo = null;    // 撤单消息
    /**
     * Starts false and changes only through setChecked.
     */
    private boolean checked = false;    // 是否被选中


    public String getBsName() {
        return bsName;
    }

    public String getBusinessAmount() {
        return businessAmount;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public String getCancelInfo() {
        return cancelInfo;
    }

    public String getCurrTime() {
        return currTime;
    }

    public String getEntrustAmount() {
        return entrustAmount;
    }

    public int getEntrustBs() {
        return entrustBs;
    }

    public String getEntrustNo() {
        return entrustNo;
    }

    public String getEntrustPrice() {
        return entrustPrice;
    }

    public int getEntrustStatus() {
        return entrustStatus;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getStockCode() {
        return stockCode;
    }

    /**
     * The lookup runs only while the name is null. The first StockInitInfo listed for stockCode
     * supplies the name, which is cached so later calls skip the lookup. If the list is null or
     * empty, the field stays null and the next call tries again.
     */
    public String getStockName() {
        if (stockName == null) {
            List<StockInitInfo> items = LoggerProvider
                    .getDataService().listByCode(stockCode);
            if (items != null && items.size() > 0) {
                stockName = items.get(0).getName();
            }
        }
        return stockName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBsName(String bsName) {
        this.bsName = bsName;
    }

    public void setBusinessAmount(String businessAmount) {
        this.businessAmount = businessAmount;
    }

    public void setBusinessPrice(String businessPrice) {
        this.businessPrice = businessPrice;
    }

    public void setCancelInfo(String cancelInfo) {
        this.cancelInfo = cancelInfo;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCurrTime(String currTime) {
        this.currTime = currTime;
    }

    public void setEntrustAmount(String entrustAmount) {
        this.entrustAmount = entrustAmount;
    }

    /**
     * entrustBs must be a valid index into ENTRUST_DIRECTION_NAMES. Otherwise the array access
     * throws after entrustBs has already been stored. bsName is overwritten on every call.
     */
    public void setEntrustBs(int entrustBs) {
        this.entrustBs = entrustBs;
        this.bsName = TradeConstants.ENTRUST_DIRECTION_NAMES[entrustBs];
    }

    public void setEntrustNo(String entrustNo) {
        this.entrustNo = entrustNo;
    }

    public void setEntrustPrice(String entrustPrice) {
        this.entrustPrice = entrustPrice;
    }

    /**
     * The same rule applies: entrustStatus must index ORDER_STATUS_NAMES, and statusName is
     * replaced on every call.
     */
    public void setEntrustStatus(int entrustStatus) {
        this.entrustStatus = entrustStatus;
        this.statusName = TradeConstants.ORDER_STATUS_NAMES[entrustStatus];
    }

    /**
     * Call this after setEntrustStatus to keep a custom name, because setEntrustStatus replaces
     * statusName.
     */
    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

}
