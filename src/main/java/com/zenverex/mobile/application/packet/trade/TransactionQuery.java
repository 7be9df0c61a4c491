/*
 * Builds the function-600048 statement list request for BaseListPacket from a date range and a
 * transaction type, and returns the packet unsent with the query flag set.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 流水查询
 */
public class TransactionQuery extends BaseListPacket {

    public final static String transTypeKey = "trans_type";

    private String beginDate;
    private String endDate;
    /**
     * Defaults to 1, so a query built without setTransType sends "01".
     */
    private int transType = 1;

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public WfPacket createRequest() {
        WfPacket reqPack = new WfPacket();
        reqPack.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        reqPack.setBranchNo((byte) 0);
        reqPack.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600048_TEXT);

        Map<String, String> content = buildTradeParams();

        // The dates are copied as given when the request is built; null values and reversed ranges
        // are not caught here.
        content.put("init_date_begin", beginDate);
        content.put("init_date_end", endDate);
        // Only 1 maps to "01"; any other int, such as 2, 0 or -1, maps to "02".
        content.put(transTypeKey, transType == 1 ? "01" : "02");

        TradeData data = new TradeData();
        data.setTable(content);

        data.putOtherInfo("query", "true");

        unit.setData(data);
        reqPack.getMessages().add(unit);
        return reqPack;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getTransType() {
        return transType;
    }
}
