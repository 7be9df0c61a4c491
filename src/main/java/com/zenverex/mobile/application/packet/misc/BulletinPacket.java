/*
 * Requests bulletin images and keeps each reply entry that has both an image and a link as a
 * Bulletin. buildRequest sends function "bulletinImg" with no data. The reply's array data reaches
 * parseArray, which resets the list and passes every element through parseTable. getBulletins
 * returns null until an array reply has been parsed.
 */
package com.zenverex.mobile.application.packet.misc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenverex.mobile.model.info.Bulletin;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.ArrayList;
import java.util.List;

public class BulletinPacket extends ArtworkCommonPacket<Bulletin> {

    private List<Bulletin> bulletins = null;

    /**
     * An existing list is cleared rather than replaced, so a reference taken earlier from
     * getBulletins sees the new contents.
     */
    @Override
    public void parseArray(JSONArray table) {
        if (table != null) {
            if (bulletins == null) {
                bulletins = new ArrayList<Bulletin>();
            } else {
                bulletins.clear();
            }

            for (int i = 0; i < table.size(); ++i) {
                parseTable(table.getJSONObject(i));
            }
        }
    }

    @Override
    public void parseTable(JSONObject table) {
        if (table != null) {
            String carouselImg = table.getString("img");
            String carouseLink = table.getString("link");

            // Entries missing either key are dropped, so the list can be shorter than the reply
            // array.
            if (carouselImg != null && carouseLink != null) {
                Bulletin notice = new Bulletin();
                notice.setImg(carouselImg);
                notice.setLink(carouseLink);

                bulletins.add(notice);
            }
        }
    }

    @Override
    public void buildRequest() {
        WfPacket pck = new WfPacket();
        pck.setSystemNo((short) 0x65);
        pck.setBranchNo((byte) 0x0);
        pck.setEventType((byte) 0x0);

        WfMessageUnit unit = new WfMessageUnit();
        unit.setFuncNo("bulletinImg");

        pck.getMessages().add(unit);

        sendRequest(pck);
    }

    public List<Bulletin> getBulletins() {
        return bulletins;
    }
}
