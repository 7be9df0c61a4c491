/*
 * Parses one variable-length stock initialization record: a StockInitHeader, two 16-bit fields
 * named type and subType, and type StockInitInfoExt items. Each item's code length, title length
 * and text encoding come from the header's precision, status and mode. Items are kept in a list
 * and are also chained into a doubly linked list through prev and next, and getSize reports the
 * bytes consumed.
 */
package com.zenverex.mobile.network.stock.init;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票初始化信息记录
 */
public class StockInitRecord {
    private StockInitHeader header;     // 信息头
    private short type;                 // 股票记录数量
    private short subType;
    private List<StockInitInfoExt> items;

    private int size;

    public StockInitRecord(byte[] data) throws PacketException {
        this(data, 0);
    }

    public StockInitRecord(byte[] data, int offset) throws PacketException {
        int start = offset;
        this.header = new StockInitHeader(data, offset);
        offset += header.getSize();

        this.type = ByteUtil.readShortValue(data, offset);
        offset += 2;
        this.subType = ByteUtil.readShortValue(data, offset);
        offset += 2;

        StockInitInfoExt info = null;
        // type serves as the item count: a negative value throws and zero gives an empty list.
        if (type < 0) {
            throw new PacketException("Invalid StockInitRecord count: " + type);
        }
        this.items = new ArrayList<>(type);

        StockInitInfoExt prev = null;
        for (int i = 0; i < type; i++) {
            info = new StockInitInfoExt(this.header.getPrecision(),
                    this.header.getStatus(),
                    TextEncoding.fromCode(this.header.getMode()),
                    data,
                    offset);
            offset += info.getSize(); // 内部算好大小
            this.items.add(info);

            // 双向链表
            info.setPrev(prev);
            if (prev != null) {
                prev.setNext(info);
            }
            prev = info;
        }

        // Example: a 44-byte header, the 4 bytes of type and subType, and two 30-byte items give
        // 108.
        this.size = offset - start;
    }

    public StockInitHeader getHeader() {
        return header;
    }

    public void setHeader(StockInitHeader header) {
        this.header = header;
    }

    public void setItems(List<StockInitInfoExt> items) {
        this.items = items;
    }

    public void setType(short type) {
        this.type = type;
    }

    public short getType() {
        return type;
    }

    public void setSubType(short subType) {
        this.subType = subType;
    }

    public short getSubType() {
        return subType;
    }

    public List<StockInitInfoExt> getItems() {
        return this.items;
    }

    public int getSize() {
        return this.size;
    }
}
