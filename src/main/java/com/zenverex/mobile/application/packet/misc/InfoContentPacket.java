/*
 * Queries one piece of info content by serial id. buildRequest sends function "infoContentQuery"
 * with a serialId entry, and JsonPacket keeps the reply's object data as the payload. Call
 * setSerialId before buildRequest, or the entry holds null.
 */
package com.zenverex.mobile.application.packet.misc;

import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

public class InfoContentPacket extends JsonPacket {

    private String serialId;

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    @Override
    public void buildRequest() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("serialId", serialId);

        WfPacket pck = new WfPacket();
        pck.setSystemNo((short) 0x65);
        pck.setBranchNo((byte) 0x0);
        pck.setEventType((byte) 0x0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("infoContentQuery");
        unit.setData(data);

        pck.getMessages().add(unit);

        sendRequest(pck);

    }

    public String getSerialId() {
        return serialId;
    }

}
