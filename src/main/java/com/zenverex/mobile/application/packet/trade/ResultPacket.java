/*
 * Base for single-result replies. applyResponse lets TradePacket process the response, then takes
 * only the first entity as value. When there is none, the previous value stays, which is null on a
 * new packet.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

public abstract class ResultPacket<T> extends TradePacket<T> {
    private T value;

    public ResultPacket() {

    }

    public ResultPacket(WfPacket respPacket) {
        applyResponse((Message2) respPacket);
    }

    public T getValue() {
        return value;
    }

    @Override
    protected void applyResponse(Message2 respMsg) {
        super.applyResponse(respMsg);
        if (hasNext()) {
            value = nextEntity();
        }
    }
}
