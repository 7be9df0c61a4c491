/*
 * Decodes and re-encodes a 112-byte stock quote record. It holds the common quote fields, four
 * price and volume levels on each of the bid and ask sides, and trailing count and status words.
 * The constructor checks the length and reads 28 fields of 4 bytes in a fixed order; toBytes
 * writes them back in that same order, so the two sequences must be edited together.
 * getOrderImbalance derives a single bid-versus-ask figure from the totals and level volumes.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class StockRealTimeData extends QuoteRecord {
    /**
     * 28 fields of 4 bytes: the 6 leading common fields, lastPrice, bidTotal, 8 bid-level words,
     * prevClose, askTotal, 8 ask-level words, then count and status; 28 * 4 = 112.
     */
    public static final int SIZE = 112;

    private long bidPrice1;
    private long bidVolume1;
    private long bidPrice2;
    private long bidVolume2;
    private long bidPrice3;
    private long bidVolume3;
    private long bidPrice4;
    private long bidVolume4;
    private long askPrice1;
    private long askVolume1;
    private long askPrice2;
    private long askVolume2;
    private long askPrice3;
    private long askVolume3;
    private long askPrice4;
    private long askVolume4;

    public StockRealTimeData(byte[] bytes) throws PacketException {
        this(bytes, 0);
    }

    public StockRealTimeData(byte[] bytes, int offset) throws PacketException {
        // Throws before reading anything when fewer than 112 bytes follow offset.
        if (bytes.length < offset + SIZE)
            throw new PacketException("Can't Constructs StockRealTimeData Object");

        timestamp = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        openPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        highPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        lowPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        totalVolume = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        // ratio is decoded as a float from its 4 bytes, not as an integer.
        ratio = ByteUtil.readFloat(bytes, offset); offset += 4;
        lastPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidTotal = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidPrice1 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidVolume1 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidPrice2 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidVolume2 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidPrice3 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidVolume3 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidPrice4 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        bidVolume4 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        // The bid levels follow bidTotal, then prevClose and askTotal come before the ask levels;
        // moving any read here shifts every later field.
        prevClose = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askTotal = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askPrice1 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askVolume1 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askPrice2 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askVolume2 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askPrice3 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askVolume3 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askPrice4 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        askVolume4 = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        // count and status are the last two words, at relative bytes 104 to 111, and both are read
        // with the little-endian reader.
        count = ByteUtil.readIntLittleEndian(bytes, offset); offset += 4;
        status = ByteUtil.readIntLittleEndian(bytes, offset); offset += 4;
    }

    public long getBidPriceOne() {
        return bidPrice1;
    }

    public long getBidVolume1() {
        return bidVolume1;
    }

    public long getBidPrice2() {
        return bidPrice2;
    }

    public long getBidVolume2() {
        return bidVolume2;
    }

    public long getBidPrice3() {
        return bidPrice3;
    }

    public long getBidVolume3() {
        return bidVolume3;
    }

    public long getBidPrice4() {
        return bidPrice4;
    }

    public long getBidVolume4() {
        return bidVolume4;
    }

    public long getAskPrice1() {
        return askPrice1;
    }

    public long getAskVolume1() {
        return askVolume1;
    }

    public long getAskPrice2() {
        return askPrice2;
    }

    public long getAskVolume2() {
        return askVolume2;
    }

    public long getAskPrice3() {
        return askPrice3;
    }

    public long getAskVolume3() {
        return askVolume3;
    }

    public long getAskPrice4() {
        return askPrice4 ;
    }

    public long getAskVolume4() {
        return askVolume4;
    }

    /**
     * 叫买叫卖压力
     */
    public float getOrderImbalance() {
        // Bid side minus ask side, where each side is its total plus its four level volumes,
        // converted to float.
        float imb = (bidTotal + bidVolume1 + bidVolume2 + bidVolume3 + bidVolume4
                - askTotal - askVolume1 - askVolume2 - askVolume3 - askVolume4);
        // Both sides added together, then narrowed to int, which keeps only the low 32 bits of the
        // sum.
        int tot = (int)(bidTotal + bidVolume1 + bidVolume2 + bidVolume3 + bidVolume4
                + askTotal + askVolume1 + askVolume2 + askVolume3 + askVolume4);
        // A zero total returns 0 instead of dividing. Example: bidTotal 100 with level volumes of
        // 10 each gives 140, and askTotal 50 with 5 each gives 70, so (140 - 70) / 210 ≈ 0.333.
        // With non-negative inputs whose sum fits in an int, the result lies between -1 and 1.
        return tot != 0 ? imb / tot : 0;
    }

    /**
     * FramedPacket.length uses this value, so a frame holding this record measures 32 + 112 = 144
     * bytes.
     */
    @Override
    public int getRecordLength() {
        return SIZE;
    }

    @Override
    public byte[] toBytes() {
        // New 112-byte array filled from index 0; the (int) casts keep the low 32 bits of each
        // long field.
        byte[] b = new byte[SIZE];

        int off = 0;

        System.arraycopy(ByteUtil.intToBytes4((int) timestamp), 0, b, off, 4);   off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) openPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) highPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) lowPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) totalVolume), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.floatToBytes(ratio), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) lastPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidTotal), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidPrice1), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidVolume1), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidPrice2), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidVolume2), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidPrice3), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidVolume3), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidPrice4), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidVolume4), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) prevClose), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askTotal), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askPrice1), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askVolume1), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askPrice2), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askVolume2), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askPrice3), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askVolume3), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askPrice4), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askVolume4), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4(count), 0, b, off, 4);  off += 4;
        // count and status are written last, matching their position in the constructor.
        System.arraycopy(ByteUtil.intToBytes4(status), 0, b, off, 4);  off += 4;

        return b;
    }
}
