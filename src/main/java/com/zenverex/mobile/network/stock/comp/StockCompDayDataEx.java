/*
 * Decodes one fixed 32-byte daily bar into eight read-only values, each read as an unsigned 32-bit
 * integer and widened to long so that values above Integer.MAX_VALUE stay positive.
 * StockCompDayPacket builds one of these per record and advances its offset by SIZE each time.
 */
package com.zenverex.mobile.network.stock.comp;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class StockCompDayDataEx {
    /**
     * Eight 4-byte fields in this order: open, high, low, close, volume, amount, prevClose,
     * turnover.
     */
    public static final int SIZE = 32;

    private long open;
    private long high;
    private long low;
    private long close;
    private long volume;
    private long amount;
    private long prevClose;
    private long turnover;

    public StockCompDayDataEx(byte[] data) throws PacketException {
        this(data, 0);
    }

    public StockCompDayDataEx(byte[] data, int offset) throws PacketException {
        // Rejects the array before reading anything if fewer than 32 bytes remain from offset; for
        // a 40-byte array, offsets 0 to 8 pass and offset 9 throws.
        if (data.length < offset + SIZE) throw new PacketException("Can't Constructs StockCompDayDataEx Object");

        this.open = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;
        this.high = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;
        this.low = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;
        this.close = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;

        this.volume = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;
        this.amount = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;

        this.prevClose = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;

        this.turnover = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;
    }

    public long getOpen() {
        return open;
    }

    public long getHigh() {
        return high;
    }

    public long getLow() {
        return low;
    }

    public long getClose() {
        return close;
    }

    public long getVolume() {
        return volume;
    }

    public long getAmount() {
        return amount;
    }

    public long getPrevClose() {
        return prevClose;
    }

    public long getTurnover() {
        return turnover;
    }
}
