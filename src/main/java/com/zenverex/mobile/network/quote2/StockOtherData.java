/*
 * Holds a fixed 24-byte block of trading values: volume, status, high, low, open, close and
 * settlement. The parsing constructor decodes them from a raw array at an offset, and toBytes
 * encodes the numeric fields back into a new 24-byte array. The setters and getters only move
 * values in and out without checks.
 */
package com.zenverex.mobile.network.quote2;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class StockOtherData {
    public static final int LENGTH = 24;

    private long volume;
    private short status;
    private long high;
    private long low;
    private long open;
    private long close;
    private long settlement;

    public StockOtherData() {
    }

    public StockOtherData(byte[] raw) throws PacketException {
        this(raw, 0);
    }

    public StockOtherData(byte[] raw, int offset) throws PacketException {
        // All 24 bytes are checked up front before any read.
        if (raw.length < offset + LENGTH)
            throw new PacketException("Can't Construct StockOtherData Object");

        // Read layout: volume as a short at 0 and status as a short at 2, then high, low, open,
        // close and settlement as unsigned four-byte ints at 4, 8, 12, 16 and 20.
        volume = ByteUtil.readShortValue(raw, offset);
        status = ByteUtil.readShortValue(raw, offset += 2);
        high = ByteUtil.readUnsignedInt(raw, offset += 2);
        low = ByteUtil.readUnsignedInt(raw, offset += 4);
        open = ByteUtil.readUnsignedInt(raw, offset += 4);
        close = ByteUtil.readUnsignedInt(raw, offset += 4);
        settlement = ByteUtil.readUnsignedInt(raw, offset += 4);
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public long getHigh() {
        return high;
    }

    public void setHigh(long high) {
        this.high = high;
    }

    public long getLow() {
        return low;
    }

    public void setLow(long low) {
        this.low = low;
    }

    public long getOpen() {
        return open;
    }

    public void setOpen(long open) {
        this.open = open;
    }

    public long getClose() {
        return close;
    }

    public void setClose(long close) {
        this.close = close;
    }

    public long getSettlement() {
        return settlement;
    }

    public void setSettlement(long settlement) {
        this.settlement = settlement;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[LENGTH];

        // Write layout: volume, high, low, open, close and settlement as four-byte ints at 0, 4,
        // 8, 12, 16 and 20. Each long is narrowed with (int), so values beyond the int range wrap.
        System.arraycopy(ByteUtil.intToBytes4((int) volume), 0, bytes, 0, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) high), 0, bytes, 4, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) low), 0, bytes, 8, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) open), 0, bytes, 12, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) close), 0, bytes, 16, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) settlement), 0, bytes, 20, 4);

        return bytes;
    }

    public short getStatus() {
        return status;
    }
}
