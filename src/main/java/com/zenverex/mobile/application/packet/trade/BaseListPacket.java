/*
 * Untyped list-query base whose subclasses only supply createRequest, and buildRequest sends
 * whatever that returns. On a reply, parseTable captures the long and short column-name arrays
 * before delegating to TradePacket. Each row becomes an IndexedValue built over the field index
 * map. buildListResult gathers the names and the remaining rows into one ListResult.
 */
package com.zenverex.mobile.application.packet.trade;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenverex.mobile.application.packet.trade.model.BaseIndexedValue;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListPacket extends TradePacket {
    /**
     * Both lists stay null until the first non-null table is parsed, so calling buildListResult
     * before that passes null names.
     */
    private List<String> longName = null;
    private List<String> shortName = null;

    @Override
    public void parseTable(JSONObject json) {
        // A null table leaves both name lists as they were and skips super.parseTable entirely.
        if (json != null) {
            JSONArray longN = json.getJSONArray("ln");
            if (longName == null) {
                longName = new ArrayList<>();
            } else {
                longName.clear();
            }
            if (longN != null) {
                for (int i = 0; i < longN.size(); i++) {
                    longName.add(longN.getString(i));
                }
            }
            JSONArray shortN = json.getJSONArray("sn");
            if (shortName == null) {
                shortName = new ArrayList<>();
            } else {
                shortName.clear();
            }
            // Null short names are dropped while null long names are kept. For example, ln ["a",
            // null] with sn ["x", null] gives two long names but one short name, so the lists need
            // not line up by position.
            if (shortN != null) {
                for (int i = 0; i < shortN.size(); i++) {
                    String shortNStr = shortN.getString(i);
                    if (shortNStr != null) {
                        shortName.add(shortNStr);
                    }
                }
            }
            super.parseTable(json);

        }
    }


    @Override
    protected Object assamble() {
        return buildValueItem();
    }

    @Override
    public void buildRequest() {
        WfPacket resp = createRequest();
        sendRequest(resp);
    }

    protected IndexedValue buildValueItem() {
        BaseIndexedValue item = new BaseIndexedValue(getFieldIndexMap());
        List<String> values = new ArrayList<>();
        // A null current row yields an item with an empty value list rather than a null one.
        JSONArray array = currentRow();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                String v = array.getString(i);
                values.add(v);
            }
        }
        item.setValues(values);
        return item;
    }

    protected abstract WfPacket createRequest();

    public ListResult buildListResult() {
        ListResult value = new ListResult();
        value.setLongName(longName);
        value.setShortName(shortName);

        List<IndexedValue> list = new ArrayList<>();

        // Loops on hasNext and nextEntity and casts each entry to IndexedValue; any other entry
        // type would throw ClassCastException here.
        while (hasNext()) {
            IndexedValue v = (IndexedValue) nextEntity();
            list.add(v);
        }
        value.setValue(list);
        return value;
    }
}
