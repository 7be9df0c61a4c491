/*
 * Decodes one quote frame: an 8-byte SecurityCode, then a 24-byte StockOtherData block, then a
 * QuoteRecord chosen from the header, and copies the frame's bytes into raw.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.StockOtherData;

public class FramedPacket extends Packet {

    public FramedPacket() {
    }

    public FramedPacket(byte[] buffer) throws PacketException {
        this(buffer, 0);
    }

    public FramedPacket(byte[] buffer, int start) throws PacketException {

        header = new SecurityCode(buffer, start);    // 8 bytes
        start += 8;

        info = new StockOtherData(buffer, start);    // 24 bytes
        start += 24;

        payload = QuoteRecord.fromBytes(header, buffer, start, false);

        // raw covers the whole packet, starting at the header
        raw = new byte[length()];
        // start now sits 32 bytes past the header, so start - 32 is the frame start; a payload
        // whose getRecordLength is 112 makes this copy 144 bytes.
        System.arraycopy(buffer, start - 32, raw, 0, length());
    }


    @Override
    public int length() {
        int l = 32 + payload.getRecordLength();
        return l;
    }

}
