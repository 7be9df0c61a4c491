package com.garsanex.stub;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A stand-in for the exchange's message desk on artwork_common, for tests and local runs of the
 * app; it is not the exchange's server. It answers, on systemNo 103: regiest (registers a device
 * and returns its device token: the one sent when it is registered here already, else a new one),
 * feedback (sets the status of the device's messages named by msgId or pushIds; status 5 when
 * none is sent), msgQuery (the device's messages with a status up to the one asked, filtered by
 * format and busiFlag, newest first, in pages of pageSize, default 20), busiflagQuery (the message
 * types with the device's choice in "open") and subscribe (bfCodeArr "1,3," opens those types and
 * closes the others); and suggest (systemNo 0x65), which keeps the text. Messages are kept per
 * device token; {@link #send} gives a message to every device open to its type and pushes msgPush
 * on packetId 0 to the connected clients. Status: 0 kept, 1 received, 5 read.
 */
public final class MessageDesk {
    /** The message types: busiFlag code, level, name. */
    static final String[][] TYPES = { { "1", "0", "中心公告" }, { "2", "0", "发售公告" }, { "3", "1", "成交回报" },
            { "4", "0", "价格提醒" } };

    /** A message as the desk keeps it for one device. */
    public static final class Msg {
        public final long msgId, pushId;
        public final int busiFlag, format;
        public final String busiFlagDesc, title, other, summary, createDate;
        volatile int status;

        Msg(long msgId, long pushId, int busiFlag, int format, String title, String other, String summary) {
            this.msgId = msgId;
            this.pushId = pushId;
            this.busiFlag = busiFlag;
            this.format = format;
            this.busiFlagDesc = TYPES[busiFlag - 1][2];
            this.title = title;
            this.other = other;
            this.summary = summary;
            this.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        }

        public int getStatus() {
            return status;
        }
    }

    private static final class Device {
        final Set<String> closed = Collections.synchronizedSet(new LinkedHashSet<>());
        final List<Msg> messages = Collections.synchronizedList(new ArrayList<>());
    }

    private final StandInServer server;
    private final Map<String, Device> devices = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> suggestions = Collections.synchronizedList(new ArrayList<>());
    private final List<String> registrations = Collections.synchronizedList(new ArrayList<>());
    private final AtomicLong ids = new AtomicLong(1000);

    MessageDesk(StandInServer server) {
        this.server = server;
        server.onFunc("regiest", this::register).onFunc("feedback", this::feedback).onFunc("msgQuery", this::query)
                .onFunc("busiflagQuery", this::types).onFunc("subscribe", this::subscribe)
                .onFunc("suggest", this::suggest);
    }

    /**
     * Gives a message to every registered device open to its busiFlag (1-4) and pushes it; format
     * 1 is a plain message, 2 a media one. other is its wfatc:// url, summary its xml. Returns the
     * msgId.
     */
    public long send(int busiFlag, int format, String title, String other, String summary) {
        long msgId = ids.incrementAndGet();
        synchronized (devices) {
            for (Device d : devices.values())
                if (!d.closed.contains(String.valueOf(busiFlag)))
                    d.messages.add(new Msg(msgId, ids.incrementAndGet(), busiFlag, format, title, other, summary));
        }
        JSONObject push = new JSONObject(true);
        push.put("msgId", msgId);
        push.put("busiFlag", busiFlag);
        push.put("busiFlagDesc", TYPES[busiFlag - 1][2]);
        push.put("alert", title);
        push.put("other", other);
        push.put("format", format);
        server.pushWf(StandInServer.COMMON, 103, "msgPush", push);
        return msgId;
    }

    /** The messages kept for a device token, oldest first (empty for an unknown token). */
    public List<Msg> messages(String deviceToken) {
        Device d = devices.get(deviceToken);
        return d == null ? Collections.emptyList() : new ArrayList<>(d.messages);
    }

    /** The suggest texts received, oldest first. */
    public List<String> suggestions() {
        return new ArrayList<>(suggestions);
    }

    /** The device tokens that the regiest requests were answered with, oldest first. */
    public List<String> registrations() {
        return new ArrayList<>(registrations);
    }

    private Device device(StandInServer.FuncRequest r) throws StandInServer.FuncError {
        Device d = devices.get(r.getDataObject().getString("deviceToken"));
        if (d == null)
            throw new StandInServer.FuncError("-103001", "设备未注册");
        return d;
    }

    private Object register(StandInServer.FuncRequest r) {
        String token = r.getDataObject().getString("deviceToken");
        synchronized (devices) {
            if (token == null || !devices.containsKey(token)) {
                token = UUID.randomUUID().toString().replace("-", "");
                devices.put(token, new Device());
            }
        }
        registrations.add(token);
        return Collections.singletonMap("deviceToken", token);
    }

    private Object feedback(StandInServer.FuncRequest r) throws StandInServer.FuncError {
        JSONObject p = r.getDataObject();
        Device d = device(r);
        int status = p.containsKey("status") ? p.getIntValue("status") : 5;
        Set<String> pushIds = new LinkedHashSet<>();
        if (p.getString("pushIds") != null)
            Collections.addAll(pushIds, p.getString("pushIds").split(","));
        synchronized (d.messages) {
            for (Msg m : d.messages)
                if (String.valueOf(m.msgId).equals(p.getString("msgId")) || pushIds.contains(String.valueOf(m.pushId)))
                    m.status = status;
        }
        return null;
    }

    private Object query(StandInServer.FuncRequest r) throws StandInServer.FuncError {
        JSONObject p = r.getDataObject();
        Device d = device(r);
        int status = p.containsKey("status") ? p.getIntValue("status") : 5;
        int pageNo = Math.max(1, p.containsKey("pageNo") ? p.getIntValue("pageNo") : 1);
        int pageSize = Math.max(1, p.containsKey("pageSize") ? p.getIntValue("pageSize") : 20);
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (d.messages) {
            for (int i = d.messages.size() - 1; i >= 0; i--) {
                Msg m = d.messages.get(i);
                if (m.status <= status && (p.getString("format") == null || p.getIntValue("format") == m.format)
                        && (p.getString("busiFlag") == null || p.getIntValue("busiFlag") == m.busiFlag))
                    found.add(row(m));
            }
        }
        JSONObject table = new JSONObject(true);
        table.put("dataList", found.subList(Math.min(found.size(), (pageNo - 1) * pageSize),
                Math.min(found.size(), pageNo * pageSize)));
        table.put("pageNo", pageNo);
        table.put("pageSize", pageSize);
        table.put("totalCount", found.size());
        table.put("totalPage", (found.size() + pageSize - 1) / pageSize);
        return table;
    }

    private static Map<String, Object> row(Msg m) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("msgId", m.msgId);
        row.put("pushId", m.pushId);
        row.put("busiFlag", m.busiFlag);
        row.put("busiFlagDesc", m.busiFlagDesc);
        row.put("format", m.format);
        row.put("status", m.status);
        row.put("title", m.title);
        row.put("other", m.other);
        row.put("summary", m.summary);
        row.put("createDate", m.createDate);
        return row;
    }

    private Object suggest(StandInServer.FuncRequest r) {
        suggestions.add(r.getDataObject().getString("suggest"));
        return null;
    }

    private Object types(StandInServer.FuncRequest r) throws StandInServer.FuncError {
        Device d = device(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] t : TYPES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("code", t[0]);
            item.put("level", t[1]);
            item.put("name", t[2]);
            item.put("open", d.closed.contains(t[0]) ? "0" : "1");
            list.add(item);
        }
        return list;
    }

    private Object subscribe(StandInServer.FuncRequest r) throws StandInServer.FuncError {
        Device d = device(r);
        String codes = r.getDataObject().getString("bfCodeArr");
        Set<String> open = new LinkedHashSet<>();
        if (codes != null)
            Collections.addAll(open, codes.split(","));
        for (String[] t : TYPES)
            if (open.contains(t[0]))
                d.closed.remove(t[0]);
            else
                d.closed.add(t[0]);
        return null;
    }
}
