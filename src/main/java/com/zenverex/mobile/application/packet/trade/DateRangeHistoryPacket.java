/*
 * Builds a date-bounded list query for function 600086, and BaseListPacket sends it and parses the
 * rows. Unlike DateRangeQueryPacket, it sets no "query" flag in the TradeData other-info.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class DateRangeHistoryPacket extends BaseListPacket {
    /**
     * Date strings are sent as given, with no format or ordering check. Both are null until their
     * setters are called, and the setters must run before buildRequest, since createRequest reads
     * the fields at that point.
     */
    private String beginDate;
    private String endDate;

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @Override
    protected WfPacket createRequest() {
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.FUNC_NO_600086_TEXT);
        Map<String, String> paramMap = buildTradeParams();
        paramMap.put(TradeConstants.INIT_DATE_BEGIN_KEY, beginDate);
        paramMap.put(TradeConstants.INIT_DATE_END_KEY, endDate);
        TradeData data = new TradeData();
        data.setTable(paramMap);
        messageUnit.setData(data);
        packet.getMessages().add(messageUnit);
        return packet;
    }


    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
