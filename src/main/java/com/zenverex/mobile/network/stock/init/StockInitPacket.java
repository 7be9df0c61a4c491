/*
 * Parses a stock initialization packet: a DataHead, then a 2-byte count, a 2-byte status, and
 * count StockInitRecord entries laid end to end. Because each record's length depends on its
 * contents, setBody advances by the size that each record reports. The constructors set head
 * themselves and do not go through BasePacket's data constructors.
 */
package com.zenverex.mobile.network.stock.init;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票初始化信息报
 */
public class StockInitPacket extends BasePacket {
    private static final long serialVersionUID = -7074100338765867152L;

    private short count;
    private short status;

    private List<StockInitRecord> records;

    public StockInitPacket(DataHead head, byte[] data, int offset) throws PacketException {
        this.head = head;
        // Skips DataHead.LENGTH bytes even though head is passed in, so offset must point at the
        // header in data, not at the body.
        setBody(data, offset + DataHead.LENGTH);
    }

    public StockInitPacket(byte[] data) throws PacketException {
        this(data, 0);
    }

    public StockInitPacket(byte[] data, int offset) throws PacketException {
        this.head = new DataHead(data, offset);
        // Body parsing starts right after the parsed header.
        this.setBody(data, offset + DataHead.LENGTH);
    }

    public short getCount() {
        return count;
    }

    public void setRecords(List<StockInitRecord> records) {
        this.records = records;
    }

    public void setCount(short count) {
        this.count = count;
    }

    @Override // 需要计算record大小
    protected void setBody(byte[] data, int offset) throws PacketException {
        this.count = ByteUtil.readShortValue(data, offset);
        offset += 2;
        this.status = ByteUtil.readShortValue(data, offset);
        offset += 2;

        // A negative count throws, and zero leaves records empty.
        if (count < 0) {
            throw new PacketException("Invalid StockInitPacket count: " + count);
        }
        this.records = new ArrayList<StockInitRecord>(count);
        StockInitRecord record = null;
        for (int i = 0; i < count; i++) {
            record = new StockInitRecord(data, offset);
            // Example: a first record of 108 bytes puts the next one at body offset 4 + 108 = 112.
            offset += record.getSize();  // 根据实际大小
            records.add(record);
        }
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public short getStatus() {
        return this.status;
    }

    public List<StockInitRecord> getRecords() {
        return this.records;
    }
}
