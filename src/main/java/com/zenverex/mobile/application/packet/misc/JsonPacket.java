/*
 * Keeps an object reply as one raw JSONObject payload instead of splitting it into rows, so
 * nextEntity yields nothing.
 */
package com.zenverex.mobile.application.packet.misc;

import com.alibaba.fastjson.JSONObject;

public abstract class JsonPacket extends ArtworkCommonPacket<JSONObject> {

    @Override
    public void parseTable(JSONObject jsonObject) {
        this.payload = jsonObject;
    }

    private JSONObject payload;

    public JSONObject getPayload() {
        return payload;
    }
}
