/*
 * Decodes and re-encodes an 80-byte index quote record at a given offset. The constructor checks
 * the buffer length first, then reads fixed-width fields in a strict sequence, advancing offset by
 * each field's width. toBytes writes the same fields in the same order and widths, so the two
 * sequences must change together. Common fields such as timestamp, prices, ratio, bid and ask
 * totals and count are inherited from QuoteRecord; the rest live here.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class HSIndexRealTimeData extends QuoteRecord {
    /**
     * Sum of the widths read below: 20 for the five leading ints, 4 for the float, 4 for two
     * shorts, 4 for time, 8 for the two totals, 8 for four shorts, 10 for levels, 2 for halted, 4
     * for openInterest, 12 for samples and 4 for count, giving 80.
     */
    public static final int SIZE = 80;
    private short volumeRatio;
    private short turnoverRatio;
    private long time;

    private short advancers;
    private short decliners;
    private short limitUp;
    private short limitDown;
    /**
     * levels and samples are sized here and filled in place by the constructor, so the 5 and 3
     * used in the read and write loops must match these lengths.
     */
    private short[] levels = new short[5];
    private short halted;
    private long openInterest;
    private long[] samples = new long[3];

    public HSIndexRealTimeData(byte[] bytes) throws PacketException {
        this(bytes, 0);
    }

    public HSIndexRealTimeData(byte[] bytes, int offset) throws PacketException {
        int k,s;

        // Rejects the buffer when fewer than 80 bytes follow offset, before any field is read, so
        // for a non-negative offset the reads below stay inside the array.
        if (bytes.length < offset + SIZE)
            throw new PacketException("Can't Constructs HSIndexRealTimeData Object");

        timestamp = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        openPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        highPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        lowPrice = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        totalVolume = ByteUtil.readUnsignedInt(bytes, offset); offset += 4;
        ratio = ByteUtil.readFloat(bytes, offset); offset += 4;
        volumeRatio = ByteUtil.readShortValue(bytes, offset); offset += 2;
        turnoverRatio = ByteUtil.readShortValue(bytes, offset); offset += 2;
        time = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        bidTotal = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        askTotal = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        advancers = ByteUtil.readShortValue(bytes, offset); offset += 2; 
        decliners = ByteUtil.readShortValue(bytes, offset); offset += 2; 
        limitUp = ByteUtil.readShortValue(bytes, offset); offset += 2; 
        limitDown = ByteUtil.readShortValue(bytes, offset); offset += 2; 
        for (k = 0; k < 5; k++)
        {
            levels[k] = ByteUtil.readShortValue(bytes, offset); offset += 2;
        }
        halted = ByteUtil.readShortValue(bytes, offset); offset += 2;
        openInterest = ByteUtil.readUnsignedInt(bytes, offset); offset += 4; 
        for (s = 0; s < 3; s++) {
            samples[s] = ByteUtil.readUnsignedInt(bytes, offset);  offset += 4;
        }
        // This is the last 4 bytes, so after this read offset has moved exactly 80 bytes.
        count = ByteUtil.readIntLittleEndian(bytes, offset); offset += 4;
    }

    public short getVolumeRatio() {
        return volumeRatio;
    }

    public short getTurnoverRatio() {
        return turnoverRatio;
    }

    public long getTime() {
        return time;
    }

    public short getAdvancers() {
        return advancers;
    }

    public short getDecliners() {
        return decliners;
    }

    public short getLimitUp() {
        return limitUp;
    }

    public short getLimitDown() {
        return limitDown;
    }

    public short getHalted() {
        return halted;
    }

    public long getOpenInterest() {
        return openInterest;
    }

    /**
     * Returns the internal array itself, so changes a caller makes show up in later toBytes
     * output.
     */
    public long[] getSamples() {
        return samples;
    }


    @Override
    public int getRecordLength() {
        return SIZE;
    }

    @Override
    public byte[] toBytes() {
        // Writes into a fresh 80-byte array from index 0, whatever offset the object was read
        // from.
        byte[] b = new byte[SIZE];
        int k, s;

        int off = 0;

        // Each (int) cast keeps the low 32 bits of its long field, so a value read from 4 bytes
        // fits back into 4 bytes.
        System.arraycopy(ByteUtil.intToBytes4((int) timestamp), 0, b, off, 4);   off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) openPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) highPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) lowPrice), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) totalVolume), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.floatToBytes(ratio), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.shortToBytes(volumeRatio), 0, b, off, 2);  off += 2;
        System.arraycopy(ByteUtil.shortToBytes(turnoverRatio), 0, b, off, 2);  off += 2;
        System.arraycopy(ByteUtil.intToBytes4((int) time), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) bidTotal), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.intToBytes4((int) askTotal), 0, b, off, 4);  off += 4;
        System.arraycopy(ByteUtil.shortToBytes(advancers), 0, b, off, 2);  off += 2;
        System.arraycopy(ByteUtil.shortToBytes(decliners), 0, b, off, 2);  off += 2;
        System.arraycopy(ByteUtil.shortToBytes(limitUp), 0, b, off, 2);  off += 2;
        System.arraycopy(ByteUtil.shortToBytes(limitDown), 0, b, off, 2);  off += 2;
        for (k = 0; k < 5; k++)
        {
            System.arraycopy(ByteUtil.shortToBytes(levels[k]), 0, b, off, 2);  off += 2;
        }
        System.arraycopy(ByteUtil.shortToBytes(halted), 0, b, off, 2);  off += 2;
        System.arraycopy(ByteUtil.intToBytes4((int) openInterest), 0, b, off, 4);  off += 4;

        for (s = 0; s < 3; s++)
        {
            System.arraycopy(ByteUtil.intToBytes4((int) samples[s]), 0, b, off, 4);  off += 4;
        }

        System.arraycopy(ByteUtil.intToBytes4(count), 0, b, off, 4);  off += 4;

        return b;
    }
}
