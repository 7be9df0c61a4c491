/*
 * Decodes one 40-byte compressed quote entry: five 4-byte little-endian price fields, two 8-byte
 * fields for volume and amount, and a final 4-byte turnover. The constructor reads directly and
 * does no length check of its own; StockCompInfoPacket bounds the entry count before calling it.
 * Setters let a caller overwrite any field after parsing.
 */
package com.zenverex.mobile.network.stock.comp;

import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * 压缩个股信息
 */
public class StockCompInfo {
    public static final int SIZE = 40;
    // 40 = 4 * 5 + 8 * 2 + 4
    long preClose;
    long open;
    long high;
    long low;
    long close;       // offset: 0x10
    long volume;
    long amount;
    long turnover;

    public StockCompInfo(byte[] data, int offset) {
        // Each 4-byte field is read as a signed int and widened to long, unlike the unsigned reads
        // in StockCompDayDataEx.
        preClose = ByteUtil.readIntLittleEndian(data, offset);
        offset += 4;
        open     = ByteUtil.readIntLittleEndian(data, offset);
        offset += 4;
        high     = ByteUtil.readIntLittleEndian(data, offset);
        offset += 4;
        low      = ByteUtil.readIntLittleEndian(data, offset);
        offset += 4;
        close    = ByteUtil.readIntLittleEndian(data, offset);
        offset += 4;
        // volume and amount are read with readLong at offsets 20 and 28, which puts turnover at
        // offset 36.
        volume   = ByteUtil.readLong(data, offset);
        offset += 8;
        amount   = ByteUtil.readLong(data, offset);
        offset += 8;
        turnover = ByteUtil.readIntLittleEndian(data, offset);
    }

    public long getPreClose() {
        return preClose;
    }

    public void setPreClose(long preClose) {
        this.preClose = preClose;
    }

    public long getOpen() {
        return open;
    }

    public void setOpen(long open) {
        this.open = open;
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

    public long getClose() {
        return close;
    }

    public void setClose(long close) {
        this.close = close;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getTurnover() {
        return turnover;
    }

    public void setTurnover(long turnover) {
        this.turnover = turnover;
    }
}
