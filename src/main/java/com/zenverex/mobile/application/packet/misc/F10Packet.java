/*
 * Fetches named content sections for a share code and looks them up by title. Set the share code,
 * then call buildRequest, which sends function "shareinfo" with a shareCode entry. An array reply
 * goes through parseArray, which resets the list and turns each element that has both a name and
 * content into an F10Info. findContent then searches that list.
 */
package com.zenverex.mobile.application.packet.misc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenverex.mobile.model.info.F10Info;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F10Packet extends ArtworkCommonPacket<F10Info> {

    private List<F10Info> items = null;
    private String shareCode = null;

    /**
     * Linear search returning the content of the first item whose name equals title. It returns an
     * empty string when nothing matches or no array reply has arrived.
     */
    public String findContent(String title) {
        if (items != null) {
            for (F10Info item : items) {
                if (item.getName().equals(title)) {
                    return item.getContent();
                }
            }
        }

        return "";
    }

    /**
     * An existing list is cleared rather than replaced, so earlier results never mix with a new
     * reply.
     */
    @Override
    public void parseArray(JSONArray array) {
        if (array != null) {
            if (items == null) {
                items = new ArrayList<F10Info>();
            } else {
                items.clear();
            }

            for (int i = 0; i < array.size(); ++i) {
                parseTable(array.getJSONObject(i));
            }
        }
    }

    @Override
    public void parseTable(JSONObject record) {
        if (record != null) {
            String name = record.getString("name");
            String content = record.getString("content");
            // Records lacking name or content are skipped, which lets findContent call getName
            // without a null check.
            if (name != null && content != null) {
                F10Info item = new F10Info();
                item.setName(name);
                item.setContent(content);

                items.add(item);
            }
        }
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    @Override
    public void buildRequest() {
        Map<String, String> data = new HashMap<String, String>();
        // A null shareCode is still put in the map, since HashMap accepts null values.
        data.put("shareCode", shareCode);

        WfPacket pck = new WfPacket();
        pck.setSystemNo((short) 0x65);
        pck.setBranchNo((byte) 0x0);
        pck.setEventType((byte) 0x0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("shareinfo");
        unit.setData(data);

        pck.getMessages().add(unit);

        sendRequest(pck);
    }

    public String getShareCode() {
        return shareCode;
    }

}
