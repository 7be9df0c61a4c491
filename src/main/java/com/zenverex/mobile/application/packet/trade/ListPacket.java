/*
 * Typed base for list replies. After TradePacket applies a response, applyResponse drains every
 * entity into items, while parseTable refreshes the long and short column-name lists from the
 * table's "ln" and "sn" arrays. Subclasses supply buildRequest, and a packet can also be built
 * directly from a received WfPacket.
 */
package com.zenverex.mobile.application.packet.trade;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ListPacket<T> extends TradePacket<T> {
    private List<String> longNames = null;
    private List<String> shortNames = null;
    /**
     * Null until the first response is applied; each later response clears and refills the same
     * list.
     */
    private List<T> items;

    public ListPacket() {
        longNames = new ArrayList<>();
        shortNames = new ArrayList<>();
    }

    /**
     * Creates the name lists like the no-argument constructor. This one parses the response
     * immediately.
     */
    public ListPacket(WfPacket respPacket) {
        longNames = new ArrayList<>();
        shortNames = new ArrayList<>();
        // The cast throws ClassCastException unless respPacket is a Message2. Because this call
        // runs inside the constructor, a subclass override of applyResponse sees subclass fields
        // before their initializers have run.
        applyResponse((Message2) respPacket);
    }

    @Override
    public void parseTable(JSONObject json) {
        if (json != null) {
            JSONArray longN = json.getJSONArray("ln");
            // Both lists are cleared even when the matching array is absent, so a table without
            // "sn" leaves no stale short names. Unlike BaseListPacket, null names are kept here.
            longNames.clear();
            if (longN != null) {
                for (int i = 0; i < longN.size(); i++) {
                    longNames.add(longN.getString(i));
                }
            }
            JSONArray shortN = json.getJSONArray("sn");
            shortNames.clear();
            if (shortN != null) {
                for (int i = 0; i < shortN.size(); i++) {
                    shortNames.add(shortN.getString(i));
                }
            }
            super.parseTable(json);

        }
    }

    @Override
    protected void applyResponse(Message2 respMsg) {
        super.applyResponse(respMsg);
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        while (hasNext()) {
            T t = nextEntity();
            items.add(t);
        }
    }

    public List<String> getLongNames() {
        // Returns a read-only view: callers cannot modify it, but it reflects later parses.
        return Collections.unmodifiableList(longNames);

    }

    public List<String> getShortNames() {
        return Collections.unmodifiableList(shortNames);
    }

    /**
     * Returns the list itself, which is null before any response has been applied.
     */
    public List<T> getItems() {
        return items;
    }
}
