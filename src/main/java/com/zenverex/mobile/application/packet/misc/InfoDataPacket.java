/*
 * Requests one page of info data for a service number. It sends function "infoDataQuery" with
 * serviceNo, pageNo and pageSize as strings, and the object reply becomes the inherited JSON
 * payload. Page size defaults to 20 and page number to 0.
 */
package com.zenverex.mobile.application.packet.misc;

import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.HashMap;
import java.util.Map;

public class InfoDataPacket extends JsonPacket {

    private String serviceNo;
    private int pageNo;
    private int pageSize = 20;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setServiceNo(String typeNo) {
        this.serviceNo = typeNo;
    }

    /**
     * Values below 1 are raised to 1, so setPageSize(0) or setPageSize(-5) stores 1.
     */
    public void setPageSize(int pageSize) {
        if (pageSize < 1) {
            pageSize = 1;
        }
        this.pageSize = pageSize;
    }

    @Override
    public void buildRequest() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("serviceNo", serviceNo);
        // Numbers go out as decimal strings, e.g. pageNo 3 becomes "3".
        data.put("pageNo", String.valueOf(pageNo));
        data.put("pageSize", String.valueOf(pageSize));

        WfPacket pck = new WfPacket();
        pck.setSystemNo((short) 0x65);
        pck.setBranchNo((byte) 0x0);
        pck.setEventType((byte) 0x0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("infoDataQuery");
        unit.setData(data);

        pck.getMessages().add(unit);

        sendRequest(pck);
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }
}
