/*
 * Wraps a RequestPacket's bytes in an 8-byte frame: the four MAGIC bytes, then the body length
 * from ByteUtil.intToBytes4, then the body itself.
 */
package com.zenverex.mobile.network.quote2;

import com.zenverex.mobile.network.shares.util.ByteUtil;

public class PacketFrame {
    public static final int HEADER_SIZE = 8;

    public static final byte[] MAGIC = new byte[] { 0x32, 0x30, 0x30, 0x33 };

    private RequestPacket packet;

    public PacketFrame(RequestPacket packet) {
        this.packet = packet;
    }

    public RequestPacket getPacket() {
        return packet;
    }

    public void setPacket(RequestPacket packet) {
        this.packet = packet;
    }

    public byte[] buildFrame() {
        byte[] body = packet.toBytes();
        // Example: a packet with one 8-byte body serializes to 28 bytes, giving a 36-byte frame
        // whose length field holds 28, so that field excludes the frame header.
        byte[] data = new byte[body.length + 8];

        System.arraycopy(MAGIC, 0, data, 0, 4);
        System.arraycopy(ByteUtil.intToBytes4(body.length), 0, data, 4, 4);
        System.arraycopy(body, 0, data, 8, body.length);

        return data;
    }
}
