/*
 * Parses a packet body made of a 4-byte little-endian count followed by that many 32-byte
 * StockCompDayDataEx records, keeping them in order in a list. The count is checked against the
 * bytes actually left before any record is built. truncate rebuilds a shorter raw packet from the
 * stored body, taking the count to sit after a 16-byte header.
 */
package com.zenverex.mobile.network.stock.comp;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class StockCompDayPacket extends BasePacket {
    private static final long serialVersionUID = 5465712628629109216L;

    private int count;
    private List<StockCompDayDataEx> days;

    public StockCompDayPacket(DataHead head, byte[] data, int offset) throws PacketException {
        super(head, data, offset);
    }

    public StockCompDayPacket(byte[] data) throws PacketException {
        this(data, 0);
        // Only this constructor stores the given array as the body, which truncate and getBody
        // read back.
        this.body = data;
    }

    public StockCompDayPacket(byte[] data, int offset) throws PacketException {
        super(data, offset);
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void setBody(byte[] data, int offset) throws PacketException {
        super.setBody(data, offset);

        this.count = ByteUtil.readIntLittleEndian(data, offset);
        offset += 4;
        // Caps count at the number of whole records that fit: with 100 bytes left after the count,
        // at most 3 are accepted and 4 throws, as does any negative value.
        if (count < 0 || count > (data.length - offset) / StockCompDayDataEx.SIZE) {
            throw new PacketException("Invalid StockCompDayPacket count: " + count);
        }

        StockCompDayDataEx day = null;
        this.days = new ArrayList<StockCompDayDataEx>(this.count);
        for (int i = 0; i < count; i++) {
            day = new StockCompDayDataEx(data, offset);
            // 32 equals StockCompDayDataEx.SIZE.
            offset += 32;
            days.add(day);
        }
    }

    // 只保留最后 count 条: 16 字节包头 + 4 字节数量 + 每条 32 字节
    @Deprecated
    public byte[] truncate(short count) {
        byte[] ret;
        // When the requested count is not smaller than the parsed one, the stored body array
        // itself is returned, not a copy.
        if (count >= this.count) {
            ret = this.body;
        } else {
            // Example: with 10 parsed records and count 3, ret is 3 * 32 + 20 = 116 bytes and the
            // last three records are copied from body offset (10 - 3) * 32 + 20 = 244.
            ret = new byte[count * 32 + 20];
            System.arraycopy(body, 0, ret, 0, 16);
            System.arraycopy(ByteUtil.intToBytes4(count), 0, ret, 16, 4);
            System.arraycopy(body, (this.count - count) * 32 + 20, ret, 20, count * 32);
        }
        return ret;
    }

    @Override
    public byte[] getBody() {
        return this.body;
    }

    public List<StockCompDayDataEx> getDays() {
        return this.days;
    }
}
