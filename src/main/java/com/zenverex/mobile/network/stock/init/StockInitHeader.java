/*
 * Parses the variable-length header of one stock initialization record: a 20-byte GBK name, eight
 * 16-bit fields, two unsigned 32-bit totals, then itemCount StockTypeInfo entries of 80 bytes
 * each. The fixed part is 44 bytes, and getSize reports how many bytes were consumed so
 * StockInitRecord can find the field that follows. StockInitRecord also reads precision, status
 * and mode from here as the code length, title length and encoding code of its items.
 */
package com.zenverex.mobile.network.stock.init;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote.model.StockTypeInfo;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票初始化信息报头
 */
public class StockInitHeader {
    private String name;
    private short category;
    private short itemCount;

    private short precision;
    private short status;
    private short level;
    private short tradeFlag;
    private short mode;
    private short index;

    private long volume;
    private long amount;

    private List<StockTypeInfo> items;

    private int size;  // 内部字段，表示对数据的消费大小

    public StockInitHeader(byte[] data) throws PacketException {
        this(data, 0);
    }

    public StockInitHeader(byte[] data, int offset) throws PacketException {
        int start = offset;
        try {
            // Leading and trailing spaces and control characters are trimmed; if GBK were
            // unsupported, name stays null and parsing still continues at offset + 20.
            this.name = new String(data, offset, 20, "GBK").trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        offset += 20;

        this.category = ByteUtil.readShortValue(data, offset);
        offset += 2;
        this.itemCount = ByteUtil.readShortValue(data, offset);
        offset += 2;

        this.precision = ByteUtil.readShortValue(data, offset);
        offset += 2;

        this.status = ByteUtil.readShortValue(data, offset);
        offset += 2;

        this.level = ByteUtil.readShortValue(data, offset);
        offset += 2;
        this.tradeFlag = ByteUtil.readShortValue(data, offset);
        offset += 2;
        this.mode = ByteUtil.readShortValue(data, offset);
        offset += 2;
        this.index = ByteUtil.readShortValue(data, offset);
        offset += 2;

        this.volume = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;
        this.amount = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;

        StockTypeInfo info = null;
        // A negative count throws, and zero gives an empty list.
        if (itemCount < 0) {
            throw new PacketException("Invalid StockInitHeader item count: " + itemCount);
        }
        this.items = new ArrayList<StockTypeInfo>(itemCount);
        for (int i = 0; i < itemCount; i++) {
            info = new StockTypeInfo(data, offset);
            // 80 is the fixed stride per entry; it is not taken from StockTypeInfo.
            offset += 80;
            this.items.add(info);
        }

        // Example: an itemCount of 2 gives 44 + 2 * 80 = 204 bytes.
        this.size = offset - start;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public short getCategory() {
        return category;
    }

    public short getItemCount() {
        return itemCount;
    }

    public long getVolume() {
        return volume;
    }

    public long getAmount() {
        return amount;
    }

    public List<StockTypeInfo> getItems() {
        return items;
    }

    public short getPrecision() {
        return precision;
    }

    public short getStatus() {
        return status;
    }

    public short getLevel() {
        return level;
    }

    public short getTradeFlag() {
        return tradeFlag;
    }

    public short getMode() {
        return mode;
    }

    public short getIndex() {
        return index;
    }
}
