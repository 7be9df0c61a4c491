/*
 * Abstract frame holder shared by packet types: it carries a SecurityCode header, StockOtherData
 * info, a QuoteRecord payload and the frame's raw bytes. Subclasses fill these in and report the
 * frame size through length().
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.StockOtherData;

public abstract class Packet {
    protected SecurityCode header;
    protected StockOtherData info;
    protected QuoteRecord payload;

    /**
     * 报文的原始二进制字节
     */
    protected byte[] raw;

    public SecurityCode getHeader() {
        return header;
    }

    public void setHeader(SecurityCode header) {
        this.header = header;
    }

    public void setPayload(QuoteRecord payload) {
        this.payload = payload;
    }

    public void setInfo(StockOtherData info) {
        this.info = info;
    }

    /**
     * Stores the caller's array reference, so later changes to that array are visible through
     * getRaw.
     */
    public void setRaw(byte[] raw) {
        this.raw = raw;
    }

    public StockOtherData getInfo() {
        return info;
    }

    public QuoteRecord getPayload() {
        return payload;
    }

    public abstract int length();

    public byte[] getRaw() {
        return raw;
    }
}
