package com.garsanex.stub;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;

/**
 * Part of the stand-in quote server (not the exchange's): the per-code facts that the client's
 * code table (CodeRepository) asks for, computed from {@link ArtMarket}'s artworks.
 * <ul>
 * <li>0x0207, limits: u32 count, then per known code {code8, f32 lower, f32 upper} in price
 * units; the same limits (previous close +-10%, on the tick) that the market's prices keep to.</li>
 * <li>0x0801, finance indicators: answered as 0x0811 with the request's sequence: a 400-byte info
 * header (u32 date, then zeros), u32 count, then an 8-byte head and one 166-byte record per code
 * (6-byte code, u32 date, 39 f32). Value 2 (total units) and 8 (circulating units) are 20 times
 * the code's five-day volume, so a day's volume turns over about 1%; an index has the sum of the
 * others.</li>
 * </ul>
 */
final class CodeTableDesk {
    static final int LIMITS = 0x0207, FINANCE = 0x0801, FINANCE_REPLY = 0x0811;
    static final int INFO_HEADER = 400, FINANCE_VALUES = 39;

    private CodeTableDesk() {
    }

    static byte[] limits(ArtMarket market, List<String> codes) {
        ArtMarket.Le list = new ArtMarket.Le();
        int n = 0;
        for (String code : codes) {
            ArtMarket.Item it = market.item(code);
            if (it == null)
                continue;
            long upper = it.prevClose * 11 / 10 / ArtMarket.TICK * ArtMarket.TICK;
            long lower = (it.prevClose * 9 / 10 + ArtMarket.TICK - 1) / ArtMarket.TICK * ArtMarket.TICK;
            list.code(it.codeType, it.code).f32(lower).f32(upper);
            n++;
        }
        return new ArtMarket.Le().u32(n).raw(list.bytes()).bytes();
    }

    static byte[] finance(byte[] req, ArtMarket market) {
        List<ArtMarket.Item> items = market.items();
        long date = Long.parseLong(LocalDate.now().toString().replace("-", ""));
        long all = 0;
        for (ArtMarket.Item it : items)
            if (!it.isIndex())
                all += units(it);
        ArtMarket.Le records = new ArtMarket.Le();
        for (ArtMarket.Item it : items) {
            long units = it.isIndex() ? all : units(it);
            byte[] code = new byte[6];
            byte[] ascii = it.code.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(ascii, 0, code, 0, Math.min(ascii.length, 6));
            records.raw(code).u32(date);
            for (int v = 0; v < FINANCE_VALUES; v++)
                records.f32(v == 2 || v == 8 ? units : 0);
        }
        byte[] head = new byte[16];
        System.arraycopy(req, 0, head, 0, 16);
        head[0] = (byte) FINANCE_REPLY;
        head[1] = (byte) (FINANCE_REPLY >> 8);
        ArtMarket.Le body = new ArtMarket.Le().raw(head).u32(date).raw(new byte[INFO_HEADER - 4])
                .u32(items.size()).u16(FINANCE).u16(0).u32(items.size()).raw(records.bytes());
        return QuoteService.frame(body.bytes());
    }

    private static long units(ArtMarket.Item it) {
        return it.fiveDayVolume * 20;
    }
}
