package com.garsanex.stub;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in quote service (quote_artwork). Frames are "2003" + u32 LE body length + body; a
 * body is the 16-byte DataHead (u16 type, u8 flags, u8 extra, u32 sequence, 8-byte code) and,
 * in requests, u16 body length, u16 service type, then the request bodies. Replies keep the
 * request's head (so its sequence routes them) followed by the payload.
 */
final class QuoteService extends TcpService {
    static final byte[] MAGIC = { '2', '0', '0', '3' };
    static final int LOGIN = 0x0102, INIT = 0x0101, REALTIME = 0x0201, PUSH = 0x0A01;

    private final ArtMarket market;

    QuoteService(String name, ArtMarket market) {
        super(name);
        this.market = market;
    }

    @Override
    void serve(Conn conn, DataInputStream in) throws IOException {
        conn.state = new LinkedHashSet<String>(); // subscribed codes
        byte[] magic = new byte[4];
        while (true) {
            in.readFully(magic);
            int len = Integer.reverseBytes(in.readInt());
            if (magic[0] != MAGIC[0] || magic[1] != MAGIC[1] || magic[2] != MAGIC[2] || magic[3] != MAGIC[3]
                    || len <= 0 || len > (1 << 20)) {
                StandInServer.log(name + ": bad frame, closing");
                return;
            }
            byte[] body = new byte[len];
            in.readFully(body);
            handle(conn, body);
        }
    }

    private void handle(Conn conn, byte[] req) {
        if (req.length >= 2 && req[0] == (byte) 0xCC && req[1] == (byte) 0xCC) {
            conn.send(frame(req)); // heartbeat: echo
            return;
        }
        if (req.length < 16)
            return;
        int type = (req[0] & 0xFF) | (req[1] & 0xFF) << 8;
        switch (type) {
        case ArtHistory.TREND:
        case ArtHistory.TICKS:
        case ArtHistory.BARS:
            ArtHistory.of(market).answer(conn, type, req);
            break;
        case LOGIN:
            // StockNameReply: u32 with the status (1 = ok) in the low 2 bits and a count above,
            // then a GBK name
            conn.send(reply(req, new ArtMarket.Le().u32(1 | market.items().size() << 2)
                    .raw((ArtMarket.MARKET_NAME + "行情").getBytes(ArtMarket.GBK)).bytes()));
            break;
        case INIT:
            conn.send(reply(req, market.initList()));
            break;
        case REALTIME:
            market.step();
            conn.send(reply(req, market.securityList(codes(req))));
            break;
        case PUSH:
            subscribe(conn, req);
            break;
        case CodeTableDesk.LIMITS:
            conn.send(reply(req, CodeTableDesk.limits(market, codes(req))));
            break;
        case CodeTableDesk.FINANCE:
            conn.send(CodeTableDesk.finance(req, market));
            break;
        default:
            StandInServer.log(name + String.format(": no reply for type 0x%04X", type));
        }
    }

    /**
     * 0x0A01 (sequence 0) sets the codes pushed to this client, or adds to them when the service
     * type is 1; one push follows at once, then one per push period.
     */
    @SuppressWarnings("unchecked")
    private void subscribe(Conn conn, byte[] req) {
        Set<String> subscribed = (Set<String>) conn.state;
        int serviceType = req.length >= 20 ? (req[18] & 0xFF) | (req[19] & 0xFF) << 8 : 0;
        synchronized (subscribed) {
            if (serviceType != 1)
                subscribed.clear();
            subscribed.addAll(codes(req));
        }
        push(conn);
    }

    /** Sends one push (a SecurityListReply-shaped 0x0A01 with sequence 0) to each subscriber. */
    void pushAll() {
        for (Conn c : conns())
            push(c);
    }

    boolean hasSubscribers() {
        for (Conn c : conns())
            if (c.state instanceof Set && !((Set<?>) c.state).isEmpty())
                return true;
        return false;
    }

    @SuppressWarnings("unchecked")
    private void push(Conn conn) {
        if (!(conn.state instanceof Set))
            return;
        List<String> codes;
        Set<String> subscribed = (Set<String>) conn.state;
        synchronized (subscribed) {
            codes = new ArrayList<>(subscribed);
        }
        if (codes.isEmpty())
            return;
        byte[] head = new ArtMarket.Le().u16(PUSH).u16(0).u32(0).raw(new byte[8]).bytes();
        conn.send(frame(concat(head, market.securityList(codes))));
    }

    /** The codes (8-byte SecurityCode bodies) after the 20-byte request header. */
    static List<String> codes(byte[] req) {
        List<String> codes = new ArrayList<>();
        for (int pos = 20; pos + 8 <= req.length; pos += 8) {
            int end = pos + 2;
            while (end < pos + 8 && req[end] != 0)
                end++;
            codes.add(new String(req, pos + 2, end - pos - 2, StandardCharsets.US_ASCII).trim());
        }
        return codes;
    }

    /** The request's 16-byte head (same type, flags, extra, sequence, code) + payload. */
    static byte[] reply(byte[] req, byte[] payload) {
        byte[] head = new byte[16];
        System.arraycopy(req, 0, head, 0, 16);
        return frame(concat(head, payload));
    }

    static byte[] frame(byte[] body) {
        return concat(concat(MAGIC, new ArtMarket.Le().u32(body.length).bytes()), body);
    }

    static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
