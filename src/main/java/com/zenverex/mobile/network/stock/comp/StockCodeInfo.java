/*
 * Serializes a fixed 24-byte information block for one security: four 16-bit fields written low
 * byte first, a 4-byte sequence slice, and the 8-byte encoding of a SecurityCode. Callers fill the
 * fields through the setters and then call toByteArray, which refuses to run until the
 * SecurityCode has been set.
 */
package com.zenverex.mobile.network.stock.comp;

import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * 个股信息块
 */
public class StockCodeInfo implements Encodable {
    /**
     * Fixed encoded length reported by getLength; the layout below fills bytes 0 to 19, so bytes
     * 20 to 23 keep their zero initial value.
     */
    public static final int SIZE = 24;

    private short category; // 	2	初始化信息类别
    private short flag; 	//	2	标志位
    private long sequence; 	//	4	序列号
    private short lotSize; 	//	2	交易单位
    private short tickSize; //	2	报价单位

    private SecurityCode time;

    public short getCategory() {
        return category;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setTime(SecurityCode time) {
        this.time = time;
    }

    public void setCategory(short category) {
        this.category = category;
    }

    public short getFlag() {
        return flag;
    }

    public void setFlag(short flag) {
        this.flag = flag;
    }

    public long getSequence() {
        return sequence;
    }

    public void setLotSize(short lotSize) {
        this.lotSize = lotSize;
    }

    public short getLotSize() {
        return lotSize;
    }

    public void setTickSize(short tickSize) {
        this.tickSize = tickSize;
    }

    public short getTickSize() {
        return tickSize;
    }

    public SecurityCode getTime() {
        return time;
    }

    /**
     * Throws NullPointerException when the SecurityCode was never set, because toByteArray copies
     * its bytes.
     */
    public void checkInitialized() {
        if (time == null) {
            throw new NullPointerException("CodeInfo not initialized");
        }
    }

    @Override
    public int getLength() {
        return SIZE;
    }

    @Override
    public byte[] toByteArray() {
        this.checkInitialized();

        byte[] data = new byte[SIZE];

        // Each short is written little-endian: a category of 0x0102 gives data[0] = 0x02 and
        // data[1] = 0x01.
        data[0] = (byte) (category & 0xFF);
        data[1] = (byte) ((category >> 8) & 0xFF);

        data[2] = (byte) (flag & 0xFF);
        data[3] = (byte) ((flag >> 8) & 0xFF);

        // Only the first 4 of the 8 bytes produced by ByteUtil.longToBytes8 are kept, filling
        // offsets 4 to 7; which half of the value they hold depends on that helper's byte order.
        System.arraycopy(ByteUtil.longToBytes8(sequence), 0, data, 4, 4);

        data[8] = (byte) (lotSize & 0xFF);
        data[9] = (byte) ((lotSize >> 8) & 0xFF);

        data[10] = (byte) (tickSize & 0xFF);
        data[11] = (byte) ((tickSize >> 8) & 0xFF);

        // Copies the first 8 bytes of the SecurityCode's encoding into offsets 12 to 19.
        System.arraycopy(time.toByteArray(), 0, data, 12, 8); // SecurityCode

        return data;
    }

}
