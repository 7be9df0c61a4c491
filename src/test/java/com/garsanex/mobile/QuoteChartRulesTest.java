package com.garsanex.mobile;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.zenverex.mobile.data.QuoteSeries;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.data.TradeTape;
import com.zenverex.mobile.data.TrendModel;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.codec.packet.PacketParser;
import com.zenverex.mobile.network.quote.quote2.record.RecordListPacket;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote3.PriceVolPacket;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.stock.comp.StockCompDayPacket;
import com.zenverex.mobile.view.CandlestickView;
import com.zenverex.mobile.widget.WdTableLayout;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** What the charts make of the quote service's replies, byte for byte as the wire carries them. */
@RunWith(RobolectricTestRunner.class)
public class QuoteChartRulesTest {
    private static final SecurityCode ART = new SecurityCode("100001", (short) 0x1001);

    @Before
    public void setUp() throws Exception {
        NetworkConfig.install(); // the models ask the (absent) server for the code's finance data
    }

    @After
    public void tearDown() {
        ConnectionCache.closeAll();
    }

    @Test
    public void theTrendTicksAndBarsAreBuiltFromTheirReplies() {
        // 0x0301: count, other data, a 112-byte record (count 100 shares a lot), {price, cumulative volume}
        Le trend = head(0x0301).u16(3).u16(0).u16(2).u16(0).u32(0).u32(0).u32(0).u32(0).u32(0)
                .u32(25000).u32(25500).u32(24900).u32(25300).u32(600).u32(0).zeros(104 - 24).u32(100).u32(0)
                .u32(25000).u32(100).u32(25200).u32(400).u32(25300).u32(600);
        // zeros(104 - 24) pads the 24 bytes written so far up to offset 104, where the lot size
        // 100 sits. With the last u32 the record is 112 bytes. Prices are in thousandths: 25000 is
        // 25.0.
        TrendModel model = new TrendModel(ART, (PriceVolPacket) parse(trend));
        assertEquals(3, model.getItemCount());
        assertEquals(25.2f, model.getAveragePrice(1), 1e-4);
        assertEquals(3, model.getVolumeAt(1)); // (400 - 100) shares in lots
        // volume-weighted: (100 x 25 + 300 x 25.2 + 200 x 25.3) / 600
        assertEquals(25.2f, model.getAveragePriceAt(2), 1e-3);
        assertEquals("25.0 25.5 24.9 25.3", model.getOpenPrice() + " " + model.getHighPrice() + " "
                + model.getLowPrice() + " " + model.getCurrentPrice());

        // 0x0603: {minute, flag, second, price, cumulative volume, bid, ask, 0}
        Le ticks = head(0x0603).u16(3).u16(0);
        long[][] trades = { { 25000, 100 }, { 25100, 300 }, { 25050, 700 } };
        for (long[] t : trades)
            ticks.u16(1).u16(0).u32(t[0]).u32(t[1]).u32(t[0] - 10).u32(t[0] + 10).u32(0);
        TradeTape tape = new TradeTape(ART, (RecordListPacket) parse(ticks));
        // Per-tick volume is the step in cumulative volume: 100 - 0, 300 - 100, 700 - 300.
        assertEquals("100 200 400", tape.getVolumeAt(0) + " " + tape.getVolumeAt(1) + " " + tape.getVolumeAt(2));
        assertEquals(25.1f, tape.getPriceAt(1), 1e-4);

        // 0x0402: {date, open, high, low, close, amount, volume, 0}, read by the series under
        // its own names: highAt the open, lowAt the high, openAt the low, amountAt the volume
        Le reply = head(0x0402).u32(2).u32(20240104).u32(10000).u32(10500).u32(9800).u32(10200).u32(51000).u32(50).u32(0)
                .u32(20240105).u32(10200).u32(10800).u32(10100).u32(10700).u32(64200).u32(60).u32(0);
        QuoteSeries bars = new QuoteSeries(ART, (StockCompDayPacket) parse(reply));
        assertEquals(2, bars.size());
        assertEquals(20240105, bars.reserveAt(1));
        // Under that mapping, highAt reads open 10200 (10.2), lowAt reads high 10.8, and openAt
        // reads low 10.1.
        assertEquals("10.2 10.8 10.1 10.7", bars.highAt(1) + " " + bars.lowAt(1) + " " + bars.openAt(1) + " " + bars.closeAt(1));
        assertEquals(60, bars.amountAt(1));
        // volumeAt returns the amount field, 64200.
        assertEquals(64200, bars.volumeAt(1));
        // (10700 - 10200) / 10200 = 4.90 %.
        assertEquals(4.90f, bars.changeRate(1), 0.01); // close to the previous close
    }

    @Test
    public void theOrderBookShowsFiveAsksAboveFiveBidsInLots() {
        // 0x0201: a code, other data, the record: open, high, low, last, volume, amount, five
        // {bid, qty} below the last price, five {ask, qty} above it, lot size, status
        Le reply = head(0x0201).u16(1).u16(0).code(ART).zeros(24).u32(25000).u32(25500).u32(24900).u32(25300)
                .u32(600).u32(0);
        // Bids are 25.29 down to 25.25 with 100 to 500 shares, that is 1 to 5 lots. Asks are 25.31
        // to 25.35 with 1100 to 1500 shares, that is 11 to 15 lots.
        for (int k = 1; k <= 5; k++)
            reply.u32(25300 - 10 * k).u32(100 * k);
        for (int k = 1; k <= 5; k++)
            reply.u32(25300 + 10 * k).u32(1000 + 100 * k);
        reply.u32(100).u32(0);
        SecurityListReply list = (SecurityListReply) parse(reply);

        WdTableLayout book = (WdTableLayout) LayoutInflater.from(WfatcApplication.getInstance())
                .inflate(R.layout.quote_charts_wd_view, null);
        book.setCodeInfo(ART);
        new QuoteSnapshot(list.getItems().get(0)).publish();
        // The book is updated through the main looper, so it is idled before the views are read.
        ShadowLooper.idleMainLooper();
        StringBuilder shown = new StringBuilder();
        for (String side : new String[] { "ask", "bid" })
            for (int k = 1; k <= 5; k++)
                shown.append(text(book, "quote_" + side + "_price_" + k)).append('/').append(text(book, "quote_" + side + "_volume_" + k)).append(' ');
        assertEquals("25.31/11 25.32/12 25.33/13 25.34/14 25.35/15 25.29/1 25.28/2 25.27/3 25.26/4 25.25/5 ", shown.toString());
        book.setCodeInfo(null);
    }

    @Test
    public void olderBarsGoInFrontAndTheChartKeepsItsPlace() throws Exception {
        CandlestickView chart = new CandlestickView(WfatcApplication.getInstance());
        // false replaces the series. true puts the older bars in front of what is there.
        chart.setData(new QuoteSeries(ART, (StockCompDayPacket) parse(barsReply(20240108, 20240109, 20240110))), false);
        chart.setData(new QuoteSeries(ART, (StockCompDayPacket) parse(barsReply(20240103, 20240104, 20240105))), true);
        QuoteSeries merged = (QuoteSeries) field(chart, "series");
        long[] dates = new long[merged.size()];
        for (int i = 0; i < dates.length; i++)
            dates[i] = merged.reserveAt(i);
        assertEquals("[20240103, 20240104, 20240105, 20240108, 20240109, 20240110]", Arrays.toString(dates));
        // the first bar shown stays the one that was first before the older ones came
        assertEquals(3, field(chart, "firstIndex"));
        // MA5, from the fifth bar on, runs across the seam
        assertEquals(10.7f, merged.valueAt(5, 5), 1e-4);
        // Index 3 is only the fourth bar, so MA5 has no value there and reads 0.
        assertEquals(0f, merged.valueAt(5, 3), 1e-4);
    }

    /** Bars of a 0x0402 reply: each open 10.20, high 10.80, low 10.10, close 10.70, amount 64200, 60 lots. */
    private static Le barsReply(long... dates) {
        Le reply = head(0x0402).u32(dates.length);
        for (long date : dates)
            reply.u32(date).u32(10200).u32(10800).u32(10100).u32(10700).u32(64200).u32(60).u32(0);
        return reply;
    }

    /** The 16-byte head of a reply: type, flags, extra, sequence, code. */
    private static Le head(int type) {
        // 2 + 2 + 4 + 8 (code type plus 6 code bytes) = 16 bytes. The sequence 7 is arbitrary.
        return new Le().u16(type).u16(0).u32(7).code(ART);
    }

    private static Object parse(Le body) {
        byte[] b = body.bytes();
        // A frame is the four ASCII bytes "2003", the body length as u32, then the body.
        byte[] frame = new Le().raw("2003".getBytes(StandardCharsets.US_ASCII)).u32(b.length).raw(b).bytes();
        return PacketParser.parse(frame);
    }

    private static String text(android.view.View in, String id) {
        // Ids are looked up by name, since the view ids are built from side and level.
        return ((TextView) in.findViewById(in.getResources().getIdentifier(id, "id", "com.garsanex.mobile"))).getText().toString();
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Little-endian fields, as the quote protocol has them. */
    static final class Le {
        /**
         * 4096 bytes is far above any reply here. Writing past it throws BufferOverflowException.
         */
        private final ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);

        Le u16(int v) {
            b.putShort((short) v);
            return this;
        }

        Le u32(long v) {
            // The int cast keeps the low 32 bits, so values up to 0xFFFFFFFF go out with the right
            // bits.
            b.putInt((int) v);
            return this;
        }

        Le zeros(int n) {
            return raw(new byte[n]);
        }

        Le raw(byte[] bytes) {
            b.put(bytes);
            return this;
        }

        Le code(SecurityCode code) {
            // The code is cut or zero-padded to exactly 6 bytes. "100001" fills them all.
            return u16(code.getCodeType()).raw(Arrays.copyOf(code.getCode().getBytes(StandardCharsets.US_ASCII), 6));
        }

        byte[] bytes() {
            // Only the bytes written so far, not the whole 4096-byte buffer.
            return Arrays.copyOf(b.array(), b.position());
        }
    }
}
