/*
 * Decodes and re-encodes an 88-byte quote record made of twenty-two 4-byte fields: prices, volume,
 * a float ratio, two reference prices with their steps, bid and ask totals with four quantities
 * each, a count and turnover. After reading, deriveLevels fills lastPrice, prevClose and eight
 * ladder prices from the references and steps, so those values are never stored in the bytes.
 * toBytes writes the stored fields back at the offsets the constructor reads them from.
 * getOrderImbalance compares the bid side with the ask side.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * 88 字节的实时行情记录，各档价格由基准价和档差推算
 */
public class RealTimeQuoteRecord extends QuoteRecord {
    public static final int SIZE = 88;

    /**
     * ladderLevel1 to ladderLevel4 are computed rather than read: each is one stepSize below the
     * previous one, starting from openRef.
     */
    private long ladderLevel1;
    private long bidQty1;

    private long ladderLevel2;
    private long bidQty2;

    private long ladderLevel3;
    private long bidQty3;

    private long ladderLevel4;
    private long bidQty4;

    /**
     * ladderLevel5 to ladderLevel8 are also computed, stepping upward from baseRef by rangeSpan.
     */
    private long ladderLevel5;
    private long askQty1;

    private long ladderLevel6;
    private long askQty2;

    private long ladderLevel7;
    private long askQty3;

    private long ladderLevel8;
    private long askQty4;

    private long openRef;//开盘参考价

    // 档差
    private long stepSize;

    private long baseRef;//前日收盘价

    /**
     * Upward step added to baseRef to produce ladderLevel5 through ladderLevel8; it mirrors
     * stepSize on the other side.
     */
    private long rangeSpan;

    private long turnover;        // 成交金额

    public RealTimeQuoteRecord(byte[] buf) throws PacketException {
        this(buf, 0);
    }

    /**
     * Rejects buffers with fewer than SIZE bytes after off before reading anything, so a short
     * buffer throws PacketException instead of failing with an index error partway through. Fields
     * are read in wire order, and each read advances pos by 4.
     */
    public RealTimeQuoteRecord(byte[] buf, int off) throws PacketException {
        if (buf.length < off + SIZE) {
            throw new PacketException("Can't Constructs StockRealTimeData Object");
        }

        int pos = off;

        this.timestamp = ByteUtil.readUnsignedInt(buf, pos);//行情时间戳
        pos += 4;
        this.openPrice = ByteUtil.readUnsignedInt(buf, pos);//今开盘价
        pos += 4;
        this.highPrice = ByteUtil.readUnsignedInt(buf, pos);//最高价
        pos += 4;
        this.lowPrice = ByteUtil.readUnsignedInt(buf, pos);//最低价
        pos += 4;
        this.totalVolume = ByteUtil.readUnsignedInt(buf, pos);//总手
        pos += 4;
        this.ratio = ByteUtil.readFloat(buf, pos);
        pos += 4;
        this.openRef = ByteUtil.readUnsignedInt(buf, pos);//开盘参考价
        pos += 4;
        this.stepSize = ByteUtil.readUnsignedInt(buf, pos);//档差
        pos += 4;
        this.baseRef = ByteUtil.readUnsignedInt(buf, pos);//前日收盘价
        pos += 4;
        this.rangeSpan = ByteUtil.readUnsignedInt(buf, pos);
        pos += 4;
        this.bidTotal = ByteUtil.readUnsignedInt(buf, pos);//委托买盘总量
        pos += 4;
        this.bidQty1 = ByteUtil.readUnsignedInt(buf, pos);//委托买一手数
        pos += 4;
        this.bidQty2 = ByteUtil.readUnsignedInt(buf, pos);//委托买二手数
        pos += 4;
        this.bidQty3 = ByteUtil.readUnsignedInt(buf, pos);//委托买三手数
        pos += 4;
        this.bidQty4 = ByteUtil.readUnsignedInt(buf, pos);//委托买四手数
        pos += 4;
        this.askTotal = ByteUtil.readUnsignedInt(buf, pos);//委托卖盘总量
        pos += 4;
        this.askQty1 = ByteUtil.readUnsignedInt(buf, pos);//委托卖一手
        pos += 4;
        this.askQty2 = ByteUtil.readUnsignedInt(buf, pos);//委托卖二手
        pos += 4;
        this.askQty3 = ByteUtil.readUnsignedInt(buf, pos);//委托卖三手
        pos += 4;
        this.askQty4 = ByteUtil.readUnsignedInt(buf, pos);//委托卖四手
        pos += 4;
        this.count = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
        this.turnover = ByteUtil.readIntLittleEndian(buf, pos);    // 总金额
        pos += 4;

        // Must run after all reads, because it derives lastPrice, prevClose and the ladder prices
        // from openRef, stepSize, baseRef and rangeSpan; without it those values stay 0.
        this.deriveLevels();
    }

    public long getAskQty2() {
        return askQty2;
    }

    public long getLadderLevel7() {
        return ladderLevel7;
    }

    public long getAskQty3() {
        return askQty3;
    }

    public long getLadderLevel8() {
        return ladderLevel8;
    }

    public long getAskQty4() {
        return askQty4;
    }

    public long getOpenRef() {
        return openRef;
    }

    public long getStepSize() {
        return stepSize;
    }

    public long getBaseRef() {
        return baseRef;
    }

    public long getRangeSpan() {
        return rangeSpan;
    }

    public long getTurnover() {
        return turnover;
    }

    /**
     * Returns (bid side − ask side) / (bid side + ask side), where each side is its total plus its
     * four quantities, or 0 when the sum is 0. For example, a bid side of 300 and an ask side of
     * 100 give (300 − 100) / 400 = 0.5; with non-negative inputs the result lies between −1 and 1.
     */
    public float getOrderImbalance() {
        float val = this.bidTotal + this.bidQty1 + this.bidQty2 + this.bidQty3 + this.bidQty4
                - this.askTotal - this.askQty1 - this.askQty2 - this.askQty3 - this.askQty4;

        // The denominator is cast to int before the division, while the numerator is a float.
        int base = (int) (this.bidTotal + this.bidQty1 + this.bidQty2 + this.bidQty3 + this.bidQty4 + this.askTotal + this.askQty1 + this.askQty2 + this.askQty3 + this.askQty4);
        return base == 0 ? 0 : val / base;
    }

    /**
     * Rebuilds the derived prices from the stored references. Example: openRef 1000 and stepSize
     * 10 give lastPrice 1000 and levels 990, 980, 970, 960; baseRef 1000 and rangeSpan 5 give
     * prevClose 1000 and levels 1005, 1010, 1015, 1020.
     */
    public void deriveLevels() {
        this.lastPrice = this.openRef;
        this.ladderLevel1 = this.lastPrice - this.stepSize;
        this.ladderLevel2 = this.ladderLevel1 - this.stepSize;
        this.ladderLevel3 = this.ladderLevel2 - this.stepSize;
        this.ladderLevel4 = this.ladderLevel3 - this.stepSize;
        this.prevClose = this.baseRef;
        this.ladderLevel5 = this.prevClose + this.rangeSpan;
        this.ladderLevel6 = this.ladderLevel5 + this.rangeSpan;
        this.ladderLevel7 = this.ladderLevel6 + this.rangeSpan;
        this.ladderLevel8 = this.ladderLevel7 + this.rangeSpan;
    }


    @Override
    public int getRecordLength() {
        return SIZE;
    }

    @Override
    public byte[] toBytes() {
        // Writes each stored field into its 4-byte slot at the offset the constructor reads it
        // from, casting the longs to int. Derived fields such as lastPrice, prevClose and the
        // ladder levels are left out and come only from deriveLevels.
        byte[] bytes = new byte[SIZE];
        System.arraycopy(ByteUtil.intToBytes4((int) this.timestamp), 0, bytes, 0, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.openPrice), 0, bytes, 4, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.highPrice), 0, bytes, 8, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.lowPrice), 0, bytes, 12, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.totalVolume), 0, bytes, 16, 4);
        // ratio is stored as its raw IEEE 754 float bits.
        System.arraycopy(ByteUtil.intToBytes4(Float.floatToIntBits((float) this.ratio)), 0, bytes, 20, 4);

        System.arraycopy(ByteUtil.intToBytes4((int) this.openRef), 0, bytes, 24, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.stepSize), 0, bytes, 28, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.baseRef), 0, bytes, 32, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.rangeSpan), 0, bytes, 36, 4);

        System.arraycopy(ByteUtil.intToBytes4((int) this.bidTotal), 0, bytes, 40, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.bidQty1), 0, bytes, 44, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.bidQty2), 0, bytes, 48, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.bidQty3), 0, bytes, 52, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.bidQty4), 0, bytes, 56, 4);

        System.arraycopy(ByteUtil.intToBytes4((int) this.askTotal), 0, bytes, 60, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.askQty1), 0, bytes, 64, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.askQty2), 0, bytes, 68, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.askQty3), 0, bytes, 72, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.askQty4), 0, bytes, 76, 4);

        System.arraycopy(ByteUtil.intToBytes4(this.count), 0, bytes, 80, 4);
        System.arraycopy(ByteUtil.intToBytes4((int) this.turnover), 0, bytes, 84, 4);
        return bytes;
    }

    public long getLadderLevel1() {
        return ladderLevel1;
    }

    public long getBidQty1() {
        return bidQty1;
    }

    public long getLadderLevel2() {
        return ladderLevel2;
    }

    public long getBidQty2() {
        return bidQty2;
    }

    public long getLadderLevel3() {
        return ladderLevel3;
    }

    public long getBidQty3() {
        return bidQty3;
    }

    public long getLadderLevel4() {
        return ladderLevel4;
    }

    public long getBidQty4() {
        return bidQty4;
    }

    public long getLadderLevel5() {
        return ladderLevel5;
    }

    public long getAskQty1() {
        return askQty1;
    }

    public long getLadderLevel6() {
        return ladderLevel6;
    }
}
