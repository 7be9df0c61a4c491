/*
 * Decodes a fixed 28-byte record as seven consecutive 4-byte ints read through
 * ByteUtil.readIntLittleEndian: timestamp, open, high, low, last price, previous close and
 * auxValue, with the first six going into QuoteRecord's shared fields.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * 28 字节的精简行情记录
 */
public class IndexQuoteRecord extends QuoteRecord {
    public static final int SIZE = 28;

    /**
     * Seventh int of the record, at offset 24; it has no counterpart in QuoteRecord.
     */
    private int auxValue;

    public IndexQuoteRecord(byte[] buf) {
        this(buf, 0);
    }

    /**
     * Precondition: buf must hold at least SIZE bytes from off, because the reads run up to off +
     * 27.
     */
    public IndexQuoteRecord(byte[] buf, int off) {
        int pos = off;
        this.timestamp = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
        this.openPrice = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
        this.highPrice = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
        this.lowPrice = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
        this.lastPrice = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
        this.prevClose = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
        this.auxValue = ByteUtil.readIntLittleEndian(buf, pos);
        pos += 4;
    }

    @Override
    public int getRecordLength() {
        return SIZE;
    }

    @Override
    public byte[] toBytes() {
        return null;
    }

    public int getAuxValue() {
        return auxValue;
    }
}
