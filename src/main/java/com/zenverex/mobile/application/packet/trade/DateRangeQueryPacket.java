/*
 * Uses the same begin and end date parameters as DateRangeHistoryPacket, but for function 600020
 * and with the "query" other-info flag set to "true". createRequest only assembles the packet;
 * BaseListPacket.buildRequest sends it.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class DateRangeQueryPacket extends BaseListPacket {
    /**
     * Both fields are read when createRequest runs, so set the dates first. Unset dates go out as
     * null, and the values are neither validated nor compared with each other.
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
        messageUnit.setFuncNo(TradeConstants.DATE_RANGE_FUNC_TEXT);
        Map<String, String> paramMap = buildTradeParams();
        paramMap.put(TradeConstants.INIT_DATE_BEGIN_KEY, beginDate);
        paramMap.put(TradeConstants.INIT_DATE_END_KEY, endDate);
        TradeData data = new TradeData();
        data.setTable(paramMap);
        data.putOtherInfo("query", "true");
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
