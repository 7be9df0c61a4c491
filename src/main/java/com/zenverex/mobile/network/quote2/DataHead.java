/*
 * Fixed 16-byte packet header: a two-byte type at 0, flags at 2, an extra byte at 3, a four-byte
 * sequence at 4 and an eight-byte SecurityCode at 8. The parsing constructor reads this layout
 * from a raw array, and toByteArray writes it back into a new array. The no-argument constructor
 * gives each new head a sequence from IdGenerator, while the int constructor takes one from the
 * caller.
 */
package com.zenverex.mobile.network.quote2;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.shares.util.IdGenerator;

public class DataHead implements Encodable {
    public static final int LENGTH = 16;

    private int type;

    private byte flags = 0;

    private byte extra;

    private int sequence;

    private SecurityCode code;

    public DataHead() {
        sequence = IdGenerator.nextId();
    }

    public DataHead(int sequence) {
        this.sequence = sequence;
    }

    public DataHead(byte[] raw) throws PacketException {
        this(raw, 0);
    }

    public DataHead(byte[] raw, int offset) throws PacketException {
        // All 16 bytes are checked up front, so every read below, including the eight bytes
        // SecurityCode reads itself, stays in range.
        if (raw.length < offset + LENGTH)
            throw new PacketException("Can't Constructs DataHead Object");

        this.type = ByteUtil.readChar(raw, offset);

        this.flags = raw[offset + 2];
        this.extra = raw[offset + 3];

        // The sequence is read little-endian.
        this.sequence = ByteUtil.readIntLittleEndian(raw, offset + 4);

        offset += 8;
        code = new SecurityCode(raw, offset);
    }

    public int getType() {
        return type;
    }

    public void setFlags(byte flags) {
        this.flags = flags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCode(SecurityCode code) {
        this.code = code;
    }

    public byte getFlags() {
        return flags;
    }

    public void setExtra(byte extra) {
        this.extra = extra;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public byte getExtra() {
        return extra;
    }

    public int getSequence() {
        return sequence;
    }

    public SecurityCode getCode() {
        return code;
    }

    public void reset() {
    }

    public int getLength() {
        return LENGTH;
    }

    public byte[] toByteArray() {
        byte[] data = new byte[LENGTH];
        // The type is written low byte first, in bytes 0 and 1.
        data[0] = (byte) ((type) & 0xFF);
        data[1] = (byte) ((type >> 8) & 0xFF);

        data[2] = flags;
        data[3] = extra;

        byte[] temp = ByteUtil.longToBytes8(sequence);
        // Only the first four of the eight bytes from longToBytes8 are copied, into bytes 4 to 7.
        System.arraycopy(temp, 0, data, 4, 4);

        // With no code set, bytes 8 to 15 stay zero.
        if (code != null) {
            temp = code.toByteArray();
            System.arraycopy(temp, 0, data, 8, 8);
        }

        return data;
    }

    @Override
    public String toString() {
        // The high byte is printed before the low byte, so type 0x0102 shows its 01 byte and then
        // its 02 byte.
        return String.format("DataHead: type = 0x%s%s",
                ByteUtil.toHex((byte) ((type >> 8) & 0xFF)),
                ByteUtil.toHex((byte) (type & 0xFF)));
    }
}
