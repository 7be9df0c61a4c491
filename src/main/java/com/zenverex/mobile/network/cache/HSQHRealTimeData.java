/*
 * Decodes and re-encodes a 96-byte quote record made of 24 consecutive 4-byte fields. The
 * constructor checks the buffer length, then reads each field in a fixed order, advancing offset
 * by 4 each time. toBytes writes the same order into a new array, so both sequences must change
 * together. Fields such as timestamp, prices, prevClose, bid and ask totals and count are
 * inherited from QuoteRecord, and getDiffRatio combines two of them.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class HSQHRealTimeData extends QuoteRecord {
    /**
     * 24 fields of 4 bytes each: 24 * 4 = 96.
     */
    public static final int SIZE = 96;

    private long lastPrice2;
    private long open;
    private long high;
    private long low;
    private long close;
    private long bid;
    private long ask;
    private long bidVolume;
    private long askVolume;
    private long tradeCount;
    private long turnover;
    private long marketCap;
    private long floatShares;
    private long peRatio;

    public HSQHRealTimeData(byte[] bytes) throws PacketException {
        this(bytes, 0);
    }

    public HSQHRealTimeData(byte[] bytes, int offset) throws PacketException {
        // Rejects the buffer when fewer than 96 bytes follow offset, before any field is read.
        if (bytes.length < offset + SIZE)
            throw new PacketException("Can't Constructs HSQHRealTimeData Object");

        timestamp = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        openPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        highPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        lowPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        totalVolume = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        // lastPrice2 comes before lastPrice, and the inherited bidTotal, prevClose and askTotal
        // are interleaved with this class's own fields, so the reads cannot be regrouped without
        // shifting every later field.
        lastPrice2 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        lastPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidTotal = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        prevClose = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        askTotal = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        open = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        high = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        low = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        close = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        bid = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        ask = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        bidVolume = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        // count sits between bidVolume and askVolume as the 18th field, at relative bytes 68 to
        // 71, and is read through the little-endian reader.
        count = ByteUtil.readIntLittleEndian(bytes, offset); offset += 4; 
        askVolume = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        tradeCount = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        turnover = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        marketCap = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        floatShares = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        // After this read offset has advanced exactly 96 bytes.
        peRatio = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
    }

    public long getMarketCap() {
        return marketCap;
    }

    public long getFloatShares() {
        return floatShares;
    }

    public long getPeRatio() {
        return peRatio;
    }

    /**
     * Divides the bid/ask difference by their sum using float division: bidTotal 300 and askTotal
     * 100 give 200 / 400 = 0.5. When both totals are 0 the result is NaN and no exception is
     * thrown.
     */
    public float getDiffRatio() {
        return  (float)(bidTotal-askTotal)/(int)(bidTotal+askTotal);
    }



    /**
     * FramedPacket.length uses this value, so a frame holding this record measures 32 + 96 = 128
     * bytes.
     */
    @Override
    public int getRecordLength() {
        return SIZE;
    }

    @Override
    public byte[] toBytes() {
        // Fresh 96-byte array written from index 0; each (int) cast keeps the low 32 bits of its
        // long field.
        byte[] b = new byte[SIZE];

        int off = 0;

        System.arraycopy(ByteUtil.intToBytes4((int) timestamp), 0, b, off, 4);   off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) openPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) highPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) lowPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) totalVolume), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) lastPrice2), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) lastPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidTotal), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) prevClose), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askTotal), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) open), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) high), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) low), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) close), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bid), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) ask), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidVolume), 0, b, off, 4);  off += 4;
        // count is written here, between bidVolume and askVolume, to mirror the read order.
        System.arraycopy(ByteUtil.intToBytes4(count), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askVolume), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) tradeCount), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) turnover), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) marketCap), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) floatShares), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) peRatio), 0, b, off, 4);  off += 4;

        return b;
    }

    public long getLastPrice2() {
        return lastPrice2;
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

    public long getBid() {
        return bid;
    }

    public long getAsk() {
        return ask;
    }

    public long getBidVolume() {
        return bidVolume;
    }

    public long getAskVolume() {
        return askVolume;
    }

    public long getTradeCount() {
        return tradeCount;
    }

    public long getTurnover() {
        return turnover;
    }

}
