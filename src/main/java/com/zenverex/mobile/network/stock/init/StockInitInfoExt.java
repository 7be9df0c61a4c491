/*
 * Holds one entry of a stock initialization record: a SecurityCode, a price, an amount and
 * optional code and name strings whose byte lengths and encoding come from the caller. Parsed
 * entries record their consumed size so StockInitRecord can step to the next one, and that class
 * links neighbouring entries through prev and next. Tags are never parsed; they are only set and
 * read through the accessors.
 */
package com.zenverex.mobile.network.stock.init;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.List;

/**
 * 股票初始化信息
 */
public class StockInitInfoExt {
    private SecurityCode time;
    private long price;
    private long amount;
    private String code;
    private String name;
    private List<String> tags = null;

    private StockInitInfoExt prev = null;
    private StockInitInfoExt next = null;

    /**
     * Stays 0 for objects built with the no-argument constructor.
     */
    private int size = 0; // 内部使用

    public StockInitInfoExt() {
    }

    public StockInitInfoExt(short codeLength, short titleLength, TextEncoding encoding, byte[] data) throws PacketException {
        this(codeLength, titleLength, encoding, data, 0);
    }

    public StockInitInfoExt(short codeLength, short titleLength, TextEncoding encoding, byte[] data, int offset) throws PacketException {
        if (data.length < offset + codeLength + titleLength) throw new PacketException("Can't Constructs StockInitInfoExt Object");

        int start = offset;

        // The fixed part is 16 bytes: an 8-byte SecurityCode, then price and amount as unsigned
        // 32-bit values.
        this.time = new SecurityCode(data, offset);
        offset += 8;

        this.price = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;
        this.amount = ByteUtil.readUnsignedInt(data, offset);
        offset += 4;

        // A length of zero or below skips the string and leaves the field null;
        // TextEncoding.decode also shortens the length to the bytes left in the array.
        if (codeLength > 0) {
            this.code = encoding.decode(data, offset, codeLength);
            offset += codeLength;
        }
        if (titleLength > 0) {
            this.name = encoding.decode(data, offset, titleLength);
            offset += titleLength;
        }

        // Example: a codeLength of 6 and a titleLength of 8 give 8 + 4 + 4 + 6 + 8 = 30.
        this.size = offset - start;
    }

    public int getSize() {
        return this.size;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public void setTime(SecurityCode time) {
        this.time = time;
    }

    public void setPrev(StockInitInfoExt prev) {
        this.prev = prev;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getCode() {
        return this.code;
    }


    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setNext(StockInitInfoExt next) {
        this.next = next;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public SecurityCode getTime() {
        return this.time;
    }

    /**
     * Returns the same SecurityCode as getTime.
     */
    public SecurityCode getTimeAlt() {
        return this.time;
    }

    public long getPrice() {
        return this.price;
    }

    public long getAmount() {
        return this.amount;
    }

    /**
     * Returns an empty string rather than null when no tags are set or the list is empty.
     */
    public String getFirstTag() {
        return tags == null || tags.isEmpty() ? "" : tags.get(0);
    }

    public List<String> getTags() {
        return this.tags;
    }

    public StockInitInfoExt getPrev() {
        return this.prev;
    }

    public StockInitInfoExt getNext() {
        return this.next;
    }


    @Override
    public String toString() {
        // Any missing part appears as the text "null" in the result.
        return (time == null ? null : time.toString()) + " " + code + " " + name;
    }
}
