package com.garsanex.stub;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * The stand-in quote server's history of each artwork, for the detail requests; not exchange data.
 * Each trading day (weekdays, {@link #DAYS} back from today) is a minute path of prices and
 * cumulative volumes, minutes 0..240 of the trading clock. The past days are a seeded random walk
 * scaled so that yesterday closes at the artwork's previous close; today runs from the open to the
 * current last price of {@link ArtMarket}, touching its high and low, up to its volume. Answers
 * (payloads after the 16-byte head, little-endian, prices in {@link ArtMarket#PRICE_UNIT}ths):
 * <ul>
 * <li>0x0301 trend: u16 n, pad2, StockOtherData24, record (an index's 80 bytes padded to the 112
 * the client skips), n x {u32 price, u32 cumulative volume}, one per minute up to now.</li>
 * <li>0x0603 ticks (body: code8, u32 count): u16 n, pad2, n x {u16 minute (1 = the first), u8 0,
 * u8 second, u32 price, u32 cumulative volume, u32 bid, u32 ask, u32 0}: the last minutes that
 * traded, one trade each.</li>
 * <li>0x0402 bars (body: u16, u16, u32 offset, u16 count, u16 period, code8): u32 n, n x {date,
 * open, high, low, close, amount (yuan), volume (lots), 0}, oldest first, ending offset bars
 * before the newest. Period 16 is a day (date yyyyMMdd), 112 a week, 1..60 minutes (date
 * (year-1990) * 10^8 + MMddHHmm of the bar's end).</li>
 * </ul>
 * A code the market doesn't know gets no ticks and no bars, and no trend answer at all.
 */
final class ArtHistory {
    static final int TREND = 0x0301, BARS = 0x0402, TICKS = 0x0603;
    /** Trading days of history before today. */
    static final int DAYS = 250;
    static final int DAY = 16, WEEK = 112;

    private static final Map<ArtMarket, ArtHistory> HISTORIES = new WeakHashMap<>();

    /**
     * One trading day: price and cumulative volume (shares) per minute of the trading clock, and
     * the day's high and low (today's are its quote's, which its minutes reach once there are
     * enough of them).
     */
    static final class Day {
        final LocalDate date;
        final long[] price, volume;
        long high, low = Long.MAX_VALUE;

        Day(LocalDate date, long[] price, long[] volume) {
            this.date = date;
            this.price = price;
            this.volume = volume;
            for (long p : price) {
                high = Math.max(high, p);
                low = Math.min(low, p);
            }
        }
    }

    private final ArtMarket market;
    private final Map<String, List<Day>> past = new HashMap<>();

    private ArtHistory(ArtMarket market) {
        this.market = market;
    }

    static synchronized ArtHistory of(ArtMarket market) {
        return HISTORIES.computeIfAbsent(market, ArtHistory::new);
    }

    /**
     * Answers a detail request (the full request body, head included) on the connection. A trend
     * for a code the market doesn't know gets no answer (the client times it out): its reply
     * must carry the code's quote record.
     */
    void answer(TcpService.Conn conn, int type, byte[] req) {
        String code = code(req, 10);
        byte[] payload;
        if (type == TREND)
            payload = trend(code);
        else if (type == TICKS)
            payload = ticks(code, (int) u32(req, 28));
        else
            payload = bars(code, (int) u32(req, 24), u16(req, 28), u16(req, 30));
        if (payload != null)
            conn.send(QuoteService.reply(req, payload));
        else
            StandInServer.log(String.format("quote: no 0x%04X for unknown code %s", type, code));
    }

    byte[] trend(String code) {
        byte[] framed = market.framed(code);
        if (framed == null)
            return null;
        Day today = today(market.item(code));
        ArtMarket.Le out = new ArtMarket.Le().u16(today.price.length).u16(0);
        byte[] record = new byte[24 + 112]; // StockOtherData + the record slot
        System.arraycopy(framed, 8, record, 0, framed.length - 8);
        out.raw(record);
        for (int m = 0; m < today.price.length; m++)
            out.u32(today.price[m]).u32(today.volume[m]);
        return out.bytes();
    }

    /** The last trades: today's minutes that traded, at most count of them. */
    byte[] ticks(String code, int count) {
        ArtMarket.Item it = market.item(code);
        Day today = it == null || it.isIndex() ? null : today(it);
        List<Integer> traded = new ArrayList<>();
        for (int m = today == null ? -1 : today.price.length - 1; m >= 0 && traded.size() < count; m--)
            if (today.volume[m] > (m == 0 ? 0 : today.volume[m - 1]))
                traded.add(0, m);
        Random r = new Random(seed(code, LocalDate.now()) + 1);
        ArtMarket.Le out = new ArtMarket.Le().u16(traded.size()).u16(0);
        for (int m : traded) {
            long p = today.price[m];
            out.u16(Math.max(m, 1)).raw(new byte[] { 0, (byte) r.nextInt(60) }).u32(p).u32(today.volume[m])
                    .u32(Math.max(p - ArtMarket.TICK, 0)).u32(p + ArtMarket.TICK).u32(0);
        }
        return out.bytes();
    }

    byte[] bars(String code, int offset, int count, int period) {
        List<long[]> all = market.item(code) == null ? new ArrayList<>() : bars(days(code), period);
        int end = Math.max(0, all.size() - Math.max(offset, 0)), start = Math.max(0, end - count);
        ArtMarket.Le out = new ArtMarket.Le().u32(end - start);
        for (long[] bar : all.subList(start, end))
            for (long v : bar)
                out.u32(v);
        return out.bytes();
    }

    /** Every bar of the period, oldest first: {date, open, high, low, close, amount, volume, 0}. */
    static List<long[]> bars(List<Day> days, int period) {
        List<long[]> bars = new ArrayList<>();
        if (period == DAY || period == WEEK) {
            Object key = null;
            for (Day d : days) {
                Object k = period == DAY ? d.date
                        : d.date.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.date.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
                boolean same = k.equals(key);
                long[] bar = add(same ? bars.get(bars.size() - 1) : null, d, 0, d.price.length - 1);
                bar[2] = Math.max(bar[2], d.high);
                bar[3] = Math.min(bar[3], d.low);
                bar[0] = Long.parseLong(d.date.toString().replace("-", ""));
                if (!same)
                    bars.add(bar);
                key = k;
            }
        } else if (period >= 1 && period <= 60) {
            for (Day d : days) {
                int last = d.price.length - 1;
                for (int from = 0, end = period; from <= last; from = end + 1, end += period) {
                    long[] bar = add(null, d, from, Math.min(end, last));
                    int clock = clock(end);
                    bar[0] = (d.date.getYear() - 1990) * 100000000L + d.date.getMonthValue() * 1000000L
                            + d.date.getDayOfMonth() * 10000L + clock / 60 * 100 + clock % 60;
                    bars.add(bar);
                }
            }
        }
        return bars;
    }

    /** Adds minutes from..to of the day to the bar (a new one when null). */
    private static long[] add(long[] bar, Day d, int from, int to) {
        if (bar == null) {
            bar = new long[8];
            bar[1] = d.price[from];
            bar[3] = Long.MAX_VALUE;
        }
        for (int m = from; m <= to; m++) {
            long qty = d.volume[m] - (m == 0 ? 0 : d.volume[m - 1]);
            bar[2] = Math.max(bar[2], d.price[m]);
            bar[3] = Math.min(bar[3], d.price[m]);
            bar[5] += Math.round((double) d.price[m] / ArtMarket.PRICE_UNIT * qty);
            bar[6] += qty / ArtMarket.LOT;
        }
        bar[4] = d.price[to];
        return bar;
    }

    /** Minute of the day of a minute of the trading clock (0 = the first open). */
    static int clock(int minute) {
        for (short[] s : ArtMarket.SESSIONS) {
            if (minute <= s[1] - s[0])
                return s[0] + minute;
            minute -= s[1] - s[0];
        }
        short[] s = ArtMarket.SESSIONS[ArtMarket.SESSIONS.length - 1];
        return s[1];
    }

    /** The past days and today (at index DAYS), oldest first. */
    List<Day> days(String code) {
        List<Day> days;
        synchronized (this) {
            days = new ArrayList<>(past.computeIfAbsent(code, this::past));
        }
        days.add(today(market.item(code)));
        return days;
    }

    /** Today up to the current minute, from the artwork's quote. */
    private Day today(ArtMarket.Item it) {
        long open, high, low, last, volume, lastQty;
        synchronized (market) {
            open = it.open;
            high = it.high;
            low = it.low;
            last = it.last;
            volume = it.volume;
            lastQty = it.lastQty;
        }
        int n = ArtMarket.tradeMinute(LocalTime.now());
        Random r = new Random(seed(it.code, LocalDate.now()));
        double[] p = bridge(r, open, last, n, it.prevClose * 0.002);
        long[] price = new long[n + 1];
        for (int m = 0; m <= n; m++)
            price[m] = Math.max(low, Math.min(high, roundTick(p[m])));
        if (n >= 2) { // the day's high and low are reached between the open and now
            int hi = 1, lo = 1;
            for (int m = 2; m < n; m++) {
                hi = price[m] > price[hi] ? m : hi;
                lo = price[m] < price[lo] ? m : lo;
            }
            if (lo == hi && n > 2)
                lo = hi == 1 ? 2 : 1;
            price[hi] = high;
            if (lo != hi)
                price[lo] = low;
        }
        long[] cumulative = cumulate(r, volume - lastQty, n);
        cumulative[n] = volume; // the last trade is in the current minute
        Day day = new Day(LocalDate.now(), price, cumulative);
        day.high = Math.max(day.high, high);
        day.low = Math.min(day.low, low);
        return day;
    }

    /** DAYS weekdays before today, walked from a price of 1 and scaled to end at the previous close. */
    private List<Day> past(String code) {
        ArtMarket.Item it = market.item(code);
        List<LocalDate> dates = new ArrayList<>();
        for (LocalDate d = LocalDate.now().minusDays(1); dates.size() < DAYS; d = d.minusDays(1))
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY)
                dates.add(0, d);
        Random r = new Random(seed(code, LocalDate.now()) - 1);
        int minutes = ArtMarket.totalMinutes();
        double close = 1;
        List<double[]> walks = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            double open = close * (1 + r.nextGaussian() * 0.005);
            double next = Math.max(close * 0.9, Math.min(close * 1.1, close * (1 + r.nextGaussian() * 0.02)));
            walks.add(bridge(r, open, next, minutes, close * 0.002));
            close = next;
        }
        double scale = it.prevClose / close;
        List<Day> days = new ArrayList<>();
        for (int i = 0; i < DAYS; i++) {
            long[] price = new long[minutes + 1];
            for (int m = 0; m <= minutes; m++)
                price[m] = Math.max(ArtMarket.TICK, roundTick(walks.get(i)[m] * scale));
            long total = Math.round(it.fiveDayVolume / 5.0 * (0.5 + r.nextDouble()) / ArtMarket.LOT) * ArtMarket.LOT;
            days.add(new Day(dates.get(i), price, cumulate(r, total, minutes)));
        }
        return days;
    }

    /** Prices for minutes 0..n from a to b: seeded noise of the given step, tied down at both ends. */
    static double[] bridge(Random r, double a, double b, int n, double step) {
        double[] w = new double[n + 1], p = new double[n + 1];
        for (int m = 1; m <= n; m++)
            w[m] = w[m - 1] + r.nextGaussian() * step;
        for (int m = 0; m <= n; m++)
            p[m] = n == 0 ? b : a + (b - a) * m / n + w[m] - w[n] * m / n;
        return p;
    }

    /** Cumulative volumes (shares, in whole lots) for minutes 0..n, ending at the total. */
    private static long[] cumulate(Random r, long total, int n) {
        double[] weight = new double[n + 1];
        double sum = 0;
        for (int m = 0; m <= n; m++)
            sum += weight[m] = 0.2 + r.nextDouble();
        long[] v = new long[n + 1];
        double acc = 0;
        for (int m = 0; m <= n; m++) {
            acc += weight[m];
            v[m] = m == n ? total : Math.round(total * acc / sum / ArtMarket.LOT) * ArtMarket.LOT;
        }
        return v;
    }

    private static long roundTick(double price) {
        return Math.round(price / ArtMarket.TICK) * ArtMarket.TICK;
    }

    private static long seed(String code, LocalDate day) {
        return code.hashCode() * 31L + day.toEpochDay();
    }

    /** The 6-byte ASCII code of a SecurityCode whose code starts at pos, NULs dropped. */
    static String code(byte[] req, int pos) {
        int end = pos;
        while (end < pos + 6 && end < req.length && req[end] != 0)
            end++;
        return new String(req, pos, end - pos, StandardCharsets.US_ASCII).trim();
    }

    static long u32(byte[] b, int pos) {
        return pos + 4 > b.length ? 0 : (b[pos] & 0xFFL) | (b[pos + 1] & 0xFFL) << 8 | (b[pos + 2] & 0xFFL) << 16 | (b[pos + 3] & 0xFFL) << 24;
    }

    static int u16(byte[] b, int pos) {
        return pos + 2 > b.length ? 0 : (b[pos] & 0xFF) | (b[pos + 1] & 0xFF) << 8;
    }
}
