package com.garsanex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * A stand-in WF service (artwork_common, artwork_trade). Frame: 87 91 | u32 big-endian length
 * (18 + body) | 18-byte header: u16 LE systemNo, u8 branchNo, u8 eventType (0 request, 1
 * response), u8 version, u8 compressed, u8 flags, u8 unit count, u16 LE packetId, 8 zero bytes |
 * body: a UTF-8 JSON array of units {funcNo, sessionId, senderId, returnCode, errorNo, errorInfo,
 * data}, zlib-compressed when compressed is 1. Replies keep the request's systemNo, branchNo and
 * packetId (the client routes by packetId) and hold one unit per request unit.
 */
final class WfService extends TcpService {
    static final int SYS_LOGIN = 1, SYS_HEARTBEAT = 2;
    /** The server's heartbeat packetId: not 0 (that is a push) and outside the client's ids. */
    static final int HEARTBEAT_ID = 0xFFFF;

    private final Map<String, StandInServer.FuncHandler> handlers;

    WfService(String name, Map<String, StandInServer.FuncHandler> handlers) {
        super(name);
        this.handlers = handlers;
    }

    @Override
    void serve(Conn conn, DataInputStream in) throws IOException {
        while (true) {
            int m0 = in.readUnsignedByte(), m1 = in.readUnsignedByte();
            int len = in.readInt();
            if (m0 != 0x87 || m1 != 0x91 || len < 18 || len > (1 << 20)) {
                StandInServer.log(name + ": bad frame, closing");
                return;
            }
            byte[] head = new byte[18];
            in.readFully(head);
            byte[] body = new byte[len - 18];
            in.readFully(body);
            int systemNo = (head[0] & 0xFF) | (head[1] & 0xFF) << 8;
            int packetId = (head[8] & 0xFF) | (head[9] & 0xFF) << 8;
            if (head[5] == 1)
                body = inflate(body);
            if (head[3] != 0)
                continue; // a response, e.g. the answer to our heartbeat
            if (systemNo == SYS_HEARTBEAT) {
                conn.send(frame(systemNo, head[2], 1, packetId, Collections.emptyList()));
                continue;
            }
            JSONArray units = body.length == 0 ? new JSONArray()
                    : JSON.parseArray(new String(body, StandardCharsets.UTF_8));
            List<Object> replies = new ArrayList<>();
            for (int i = 0; i < units.size(); i++)
                replies.add(dispatch(conn, systemNo, units.getJSONObject(i)));
            conn.send(frame(systemNo, head[2], 1, packetId, replies));
        }
    }

    private Map<String, Object> dispatch(Conn conn, int systemNo, JSONObject unit) {
        StandInServer.FuncRequest req = new StandInServer.FuncRequest(name, systemNo, unit);
        if (req.getSessionId() == null && conn.state instanceof String)
            req.setSessionId((String) conn.state);
        StandInServer.FuncHandler h = handlers.get(req.getFuncNo());
        if (h == null && systemNo == SYS_LOGIN && "login".equals(req.getFuncNo()))
            h = WfService::login;
        Object data = null;
        int returnCode = 0;
        String errorNo = "0", errorInfo = "";
        try {
            if (h == null)
                throw new StandInServer.FuncError("-1", "不支持的功能号: " + req.getFuncNo());
            data = h.handle(req);
        } catch (StandInServer.FuncError e) {
            returnCode = e.returnCode;
            errorNo = e.errorNo;
            errorInfo = e.getMessage();
        } catch (RuntimeException e) {
            StandInServer.log(name + " " + req.getFuncNo() + ": " + e);
            returnCode = -1;
            errorNo = "-1";
            errorInfo = "服务处理失败: " + e.getMessage();
        }
        if ("login".equals(req.getFuncNo()) && returnCode == 0)
            conn.state = req.getSessionId();
        if (returnCode != 0)
            StandInServer.log(name + " " + req.getFuncNo() + ": " + errorNo + " " + errorInfo);
        return unit(req.getFuncNo(), req.getSessionId(), req.getSenderId(), returnCode, errorNo, errorInfo, data);
    }

    /** Default login (systemNo 1): ok, keeping the client's session id or giving a new one. */
    private static Object login(StandInServer.FuncRequest req) {
        if (req.getSessionId() == null || req.getSessionId().isEmpty())
            req.setSessionId(UUID.randomUUID().toString().replace("-", ""));
        return null;
    }

    static Map<String, Object> unit(String funcNo, String sessionId, String senderId, int returnCode,
            String errorNo, String errorInfo, Object data) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("funcNo", funcNo);
        u.put("sessionId", sessionId);
        u.put("senderId", senderId);
        u.put("returnCode", returnCode);
        u.put("errorNo", errorNo);
        u.put("errorInfo", errorInfo);
        u.put("data", data);
        return u;
    }

    /** Sends a unit to every client of this service on packetId 0 (the client's push path). */
    void push(int systemNo, String funcNo, Object data) {
        byte[] f = frame(systemNo, 0, 0, 0,
                Collections.singletonList(unit(funcNo, null, null, 0, "0", "", data)));
        for (Conn c : conns())
            c.send(f);
    }

    /** systemNo 2, event 0, answered by the client with event 1; keeps idle clients open. */
    void heartbeat() {
        byte[] f = frame(SYS_HEARTBEAT, 0, 0, HEARTBEAT_ID, Collections.emptyList());
        for (Conn c : conns())
            c.send(f);
    }

    /** Bodies of 512 bytes and more go compressed, as the client's decoder accepts either. */
    static byte[] frame(int systemNo, int branchNo, int eventType, int packetId, List<?> units) {
        byte[] body = JSON.toJSONString(units).getBytes(StandardCharsets.UTF_8);
        boolean compressed = body.length >= 512;
        if (compressed)
            body = deflate(body);
        int len = 18 + body.length;
        byte[] f = new byte[6 + len];
        f[0] = (byte) 0x87;
        f[1] = (byte) 0x91;
        f[2] = (byte) (len >>> 24);
        f[3] = (byte) (len >>> 16);
        f[4] = (byte) (len >>> 8);
        f[5] = (byte) len;
        f[6] = (byte) systemNo;
        f[7] = (byte) (systemNo >> 8);
        f[8] = (byte) branchNo;
        f[9] = (byte) eventType;
        f[10] = 1; // version
        f[11] = (byte) (compressed ? 1 : 0);
        f[12] = 0; // flags
        f[13] = (byte) units.size();
        f[14] = (byte) packetId;
        f[15] = (byte) (packetId >> 8);
        System.arraycopy(body, 0, f, 24, body.length);
        return f;
    }

    static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished())
            out.write(buf, 0, d.deflate(buf));
        d.end();
        return out.toByteArray();
    }

    static byte[] inflate(byte[] data) throws IOException {
        Inflater inf = new Inflater();
        inf.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            while (!inf.finished()) {
                int n = inf.inflate(buf);
                if (n == 0 && (inf.needsInput() || inf.needsDictionary()))
                    throw new IOException("truncated zlib body");
                out.write(buf, 0, n);
            }
        } catch (DataFormatException e) {
            throw new IOException("bad zlib body: " + e.getMessage());
        } finally {
            inf.end();
        }
        return out.toByteArray();
    }
}
