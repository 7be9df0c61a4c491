package com.garsanex.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

/**
 * The stand-in quote server's market: one market (艺术品, codeType 0x1000) read from
 * stubs/server/artworks.csv, whose prices move by a seeded random walk around the previous close
 * each time {@link #step()} runs. Not exchange data. It also encodes the binary pieces the client
 * parses (all little-endian): the init market list and the per-code quote records.
 */
public final class ArtMarket {
    public static final short MARKET = 0x1000;
    public static final String MARKET_NAME = "艺术品";
    public static final String INDEX_CATEGORY = "指数";
    /** Prices are integers in thousandths of a yuan (StockTypeInfo.priceUnit). */
    public static final int PRICE_UNIT = 1000;
    /** Shown with 2 decimals, so every price is a multiple of 10. */
    public static final int DECIMALS = 2;
    public static final int TICK = 10;
    public static final int LOT = 100;
    /** Trading sessions in minutes of the day: 9:30-11:30 and 13:00-15:00. */
    static final short[][] SESSIONS = { { 570, 690 }, { 780, 900 } };
    static final Charset GBK = Charset.forName("GBK");

    /** One security; an index is computed from the others. */
    public static final class Item {
        final String code;
        final String name;
        final String category;
        short codeType;
        final long prevClose;
        final long fiveDayVolume;
        final Random random;
        long open, high, low, last, volume, lastQty, outside, inside;
        double amount;
        final long[] bidQty = new long[5], askQty = new long[5];
        int rise, fall;

        Item(String code, String category, String name, long prevClose, int seedDay) {
            this.code = code;
            this.category = category;
            this.name = name;
            this.prevClose = prevClose;
            this.random = new Random(code.hashCode() * 31L + seedDay);
            this.fiveDayVolume = (50 + random.nextInt(450)) * (long) LOT;
        }

        boolean isIndex() {
            return (codeType & 0xF) == 0;
        }

        public String code() { return code; }
        public String name() { return name; }
        public short codeType() { return codeType; }
        public long prevClose() { return prevClose; }
        public long last() { return last; }
        public long open() { return open; }
        public long high() { return high; }
        public long low() { return low; }
        public long volume() { return volume; }
        public double amount() { return amount; }
    }

    private final Map<String, Item> items = new LinkedHashMap<>();
    private final List<String> categories = new ArrayList<>();
    /** Kind (low byte of codeType) of the first category: 0 when it is the index category. */
    private int kindBase;
    private Item index;

    /** Reads code,category,name,previous close lines; '#' lines are comments. */
    public static ArtMarket load(File csv) throws IOException {
        ArtMarket m = new ArtMarket();
        int day = Integer.parseInt(LocalDate.now().toString().replace("-", ""));
        List<Item> read = new ArrayList<>();
        for (String line : Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] f = line.split(",");
            long prev = Math.round(Double.parseDouble(f[3].trim()) * PRICE_UNIT);
            read.add(new Item(f[0].trim(), f[1].trim(), f[2].trim(), prev, day));
        }
        // categories are numbered in file order from kind 0 if the first is the index category
        // (指数), else from 1; items are kept ordered by type, as the init list's per-type
        // offsets need
        for (Item it : read)
            if (!m.categories.contains(it.category))
                m.categories.add(it.category);
        m.kindBase = !m.categories.isEmpty() && m.categories.get(0).equals(INDEX_CATEGORY) ? 0 : 1;
        for (int t = 0; t < m.categories.size(); t++)
            for (Item it : read)
                if (it.category.equals(m.categories.get(t))) {
                    it.codeType = (short) (MARKET | (m.kindBase + t));
                    m.items.put(it.code, it);
                    if (it.isIndex())
                        m.index = it;
                }
        for (Item it : m.items.values())
            if (!it.isIndex())
                m.openItem(it);
        m.updateIndex(true);
        return m;
    }

    public synchronized List<Item> items() {
        return Collections.unmodifiableList(new ArrayList<>(items.values()));
    }

    public synchronized Item item(String code) {
        return items.get(code);
    }

    /** Moves every price one step of its walk (one trade each) and recomputes the index. */
    public synchronized void step() {
        for (Item it : items.values())
            if (!it.isIndex())
                trade(it, it.last + walk(it));
        updateIndex(false);
    }

    private void openItem(Item it) {
        long gap = Math.round(it.random.nextGaussian() * it.prevClose * 0.005);
        it.open = clamp(it, it.prevClose + gap);
        it.high = it.low = it.last = it.open;
        trade(it, it.open);
    }

    private long walk(Item it) {
        double drift = -(it.last - it.prevClose) * 0.05; // pulls back towards the previous close
        return Math.round(it.random.nextGaussian() * it.prevClose * 0.004 + drift);
    }

    private static long clamp(Item it, long price) {
        long lower = roundTick(it.prevClose * 9 / 10 + TICK - 1);
        long upper = roundTick(it.prevClose * 11 / 10);
        return Math.max(Math.max(lower, TICK), Math.min(upper, roundTick(price)));
    }

    private static long roundTick(long price) {
        return price / TICK * TICK;
    }

    private void trade(Item it, long price) {
        price = clamp(it, price);
        long qty = (1 + it.random.nextInt(20)) * (long) LOT;
        if (price >= it.last)
            it.outside += qty;
        else
            it.inside += qty;
        it.last = price;
        it.high = Math.max(it.high, price);
        it.low = Math.min(it.low, price);
        it.lastQty = qty;
        it.volume += qty;
        it.amount += (double) price / PRICE_UNIT * qty;
        for (int k = 0; k < 5; k++) {
            it.bidQty[k] = (1 + it.random.nextInt(50)) * (long) LOT;
            it.askQty[k] = (1 + it.random.nextInt(50)) * (long) LOT;
        }
    }

    /** The index is its previous close times the mean of last / previous close of the others. */
    private void updateIndex(boolean opening) {
        if (index == null)
            return;
        double ratio = 0;
        int n = 0, rise = 0, fall = 0;
        long volume = 0, outside = 0, inside = 0, qty = 0;
        double amount = 0;
        for (Item it : items.values()) {
            if (it.isIndex())
                continue;
            ratio += (double) it.last / it.prevClose;
            n++;
            rise += it.last > it.prevClose ? 1 : 0;
            fall += it.last < it.prevClose ? 1 : 0;
            volume += it.volume;
            outside += it.outside;
            inside += it.inside;
            qty += it.lastQty;
            amount += it.amount;
        }
        long value = n == 0 ? index.prevClose : roundTick(Math.round(index.prevClose * ratio / n));
        if (opening)
            index.open = index.high = index.low = value;
        index.last = value;
        index.high = Math.max(index.high, value);
        index.low = Math.min(index.low, value);
        index.volume = volume;
        index.amount = amount;
        index.outside = outside;
        index.inside = inside;
        index.lastQty = qty;
        index.rise = rise;
        index.fall = fall;
    }

    /** Minutes since the open on the trading clock (0..240), as StockOtherData and curTime carry. */
    static int tradeMinute(LocalTime now) {
        int m = now.getHour() * 60 + now.getMinute(), done = 0;
        for (short[] s : SESSIONS) {
            if (m < s[0])
                return done;
            if (m <= s[1])
                return done + m - s[0];
            done += s[1] - s[0];
        }
        return done;
    }

    static int totalMinutes() {
        int t = 0;
        for (short[] s : SESSIONS)
            t += s[1] - s[0];
        return t;
    }

    /**
     * The init reply payload (after the 16-byte head), as GroupListPacket reads it: u16 market
     * count, pad; then the market: name[20] GBK, u16 type, u16 type count, u32 date, u32 crc; the
     * 80-byte StockTypeInfo per category; u16 code count, pad; a 32-byte StockInitInfo per code.
     */
    public synchronized byte[] initList() {
        Le stocks = new Le();
        for (Item it : items.values()) {
            stocks.text(it.name, 16).code(it.codeType, it.code).u32(it.prevClose).u32(it.fiveDayVolume);
        }
        byte[] stockBytes = stocks.bytes();
        CRC32 crc = new CRC32();
        crc.update(stockBytes);

        Le out = new Le();
        out.u16(1).u16(0);
        out.text(MARKET_NAME, 20).u16(MARKET).u16(categories.size())
                .u32(Long.parseLong(LocalDate.now().toString().replace("-", ""))).u32(crc.getValue());
        int offset = 0, minute = tradeMinute(LocalTime.now());
        for (int t = 0; t < categories.size(); t++) {
            int kind = kindBase + t, total = 0;
            for (Item it : items.values())
                if ((it.codeType & 0xFF) == kind)
                    total++;
            // name, type, total, offset of its first code, price unit, total and current minutes
            out.text(categories.get(t), 20).u16(MARKET | kind).u16(total).u16(offset).u16(PRICE_UNIT)
                    .u16(totalMinutes()).u16(minute);
            // 12 {open, close} slots: the sessions, unused ones -1; the client reads the last
            // slot's close as the price's decimal count
            for (int s = 0; s < 12; s++) {
                if (s < SESSIONS.length)
                    out.u16(SESSIONS[s][0]).u16(SESSIONS[s][1]);
                else
                    out.u16(-1).u16(s == 11 ? DECIMALS : -1);
            }
            offset += total;
        }
        out.u16(items.size()).u16(0).raw(stockBytes);
        return out.bytes();
    }

    /**
     * One FramedPacket for the code, or null if unknown: SecurityCode(8), StockOtherData(24),
     * then the 80-byte index record for an index code or else the 112-byte stock record.
     */
    public synchronized byte[] framed(String code) {
        Item it = items.get(code);
        if (it == null)
            return null;
        LocalTime now = LocalTime.now();
        Le out = new Le();
        out.code(it.codeType, it.code);
        // StockOtherData: u16 trade minute, u16 second, u32 current (last trade's qty), u32
        // outside (bought) volume, u32 inside (sold) volume, 2 x u32 unused
        out.u16(tradeMinute(now)).u16(now.getSecond()).u32(it.lastQty).u32(it.outside).u32(it.inside)
                .u32(0).u32(0);
        out.u32(it.open).u32(it.high).u32(it.low).u32(it.last).u32(it.volume).f32((float) it.amount);
        if (it.isIndex()) {
            int n = items.size() - 1;
            // rise/fall counts, count of codes, bought and sold volume, 4 + 5 unused shorts,
            // total codes again (the client takes flat = total - rise - fall), 4 unused u32, lot
            out.u16(it.rise).u16(it.fall).u32(n).u32(it.outside).u32(it.inside);
            for (int i = 0; i < 9; i++)
                out.u16(0);
            out.u16(n).u32(0).u32(0).u32(0).u32(0).u32(LOT);
        } else {
            // 5 bid levels below the last price, then 5 ask levels above it: {price, qty}
            for (int k = 1; k <= 5; k++)
                out.u32(Math.max(it.last - k * TICK, 0)).u32(it.bidQty[k - 1]);
            for (int k = 1; k <= 5; k++)
                out.u32(it.last + k * TICK).u32(it.askQty[k - 1]);
            out.u32(LOT).u32(0);
        }
        return out.bytes();
    }

    /**
     * The SecurityListReply payload: u16 count, u16 0, then a FramedPacket per known code, in
     * the order asked.
     */
    public synchronized byte[] securityList(List<String> codes) {
        Le list = new Le();
        int n = 0;
        for (String code : codes) {
            byte[] f = framed(code);
            if (f != null) {
                list.raw(f);
                n++;
            }
        }
        return new Le().u16(n).u16(0).raw(list.bytes()).bytes();
    }

    /** Little-endian writer for the quote protocol's fields. */
    static final class Le {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Le u16(int v) {
            out.write(v);
            out.write(v >> 8);
            return this;
        }

        Le u32(long v) {
            for (int i = 0; i < 4; i++)
                out.write((int) (v >> (8 * i)));
            return this;
        }

        Le f32(float v) {
            return u32(Float.floatToIntBits(v));
        }

        Le raw(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        /** GBK text in a NUL-padded field of the given width (cut to fit). */
        Le text(String s, int width) {
            byte[] b = s.getBytes(GBK);
            byte[] field = new byte[width];
            System.arraycopy(b, 0, field, 0, Math.min(b.length, width));
            return raw(field);
        }

        /** SecurityCode: u16 codeType, 6-byte ASCII code NUL-padded. */
        Le code(short codeType, String code) {
            u16(codeType);
            byte[] field = new byte[6];
            byte[] b = code.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(b, 0, field, 0, Math.min(b.length, 6));
            return raw(field);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
