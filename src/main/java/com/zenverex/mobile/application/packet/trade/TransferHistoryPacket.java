/*
 * Queries transfer history for function 600049 over a date range and a transfer direction.
 * BaseListPacket sends the packet from createRequest, which is widened to public here, and parses
 * the returned rows.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.Map;

public class TransferHistoryPacket extends BaseListPacket {
    public static final String TRANS_TYPE_KEY = "trans_type";
    private String beginDate;
    private String endDate;
    /**
     * Defaults to 1. Only the value 1 is sent as "01"; every other int, such as 2, 0 or -1, is
     * sent as "02".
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
        WfPacket packet = new WfPacket();
        packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
        packet.setBranchNo((byte) 0);
        packet.setEventType((byte) 0);
        WfMessageUnit messageUnit = new WfMessageUnit();
        messageUnit.setFuncNo(TradeConstants.TRANSFER_FUNC_TEXT);
        Map<String, String> paramMap = buildTradeParams();
        // The dates and type are read at build time and put after buildTradeParams, overriding
        // same-named keys. The dates are not checked, so unset ones are sent as null.
        paramMap.put(TradeConstants.INIT_DATE_BEGIN_KEY, beginDate);
        paramMap.put(TradeConstants.INIT_DATE_END_KEY, endDate);
        paramMap.put(TRANS_TYPE_KEY, transType == 1 ? TradeConstants.CODE_01 : TradeConstants.CODE_02);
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

    public int getTransType() {
        return transType;
    }
}
