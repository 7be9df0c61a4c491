/*
 * Builds the list request for function 600027 over a date range and returns it unsent. beginDate
 * and endDate are copied into init_date_begin and init_date_end when createRequest runs, so values
 * set after that call do not reach the packet already built.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

/**
 * @描述 日期查询
 */

public class DateQuery extends BaseListPacket {

    private String beginDate;
    private String endDate;

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    public WfPacket createRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo(TradeConstants.FUNC_NO_600027_TEXT);

        Map<String, String> content = buildTradeParams();
        // The dates go in unchanged as strings; no format check and no begin-before-end check is
        // done here.
        content.put("init_date_begin", beginDate);
        content.put("init_date_end", endDate);

        TradeData data = new TradeData();
        data.setTable(content);

        // The query flag is set on TradeData beside the table, not as a table field.
        data.putOtherInfo("query", "true");

        unit.setData(data);
        packet.getMessages().add(unit);
        return packet;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
