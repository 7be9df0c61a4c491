/*
 * Builds two 256-entry lookup tables when the class loads, then maps each byte of an input array
 * through one of them into a new array; FrameCodec applies substitute to outgoing payloads and
 * reverseSubstitute to incoming frames.
 */
package com.zenverex.mobile.network.codec;

public class ByteScrambler {
    static byte[][] substitutionTables = new byte[][]{
            {5, 7, 8, 10, 4, 12, 0, 9, 1, 11, 13, 3, 14, 2, 15, 6},
            {6, 8, 13, 11, 4, 0, 15, 1, 2, 7, 3, 9, 5, 10, 12, 14},
    };

    static byte[] forwardTable = new byte[256];
    static byte[] inverseTable = new byte[256];

    static {
        for (int x = 0; x < forwardTable.length; x += 1) {
            // Each entry joins two 4-bit lookups in row 0: the low nibble of x selects the
            // result's low nibble, and the high nibble of x selects its high nibble.
            forwardTable[x] = (byte) (
                    (substitutionTables[0][(x) & 0x0F]) |
                            (substitutionTables[0][(x >> 4) & 0x0F]) << 4);
        }
        for (int x = 0; x < inverseTable.length; x += 1) {
            inverseTable[x] = (byte) (
                    (substitutionTables[1][(x) & 0x0F]) |
                            (substitutionTables[1][(x >> 4) & 0x0F]) << 4);
        }
    }


    public static byte[] substitute(byte[]buf) {
        byte[] dst = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            int val = buf[i];
            // Java bytes are signed, so negative values are raised by 256 to give an index from 0
            // to 255.
            if (buf[i] < 0)
                val += 256;
            dst[i] = forwardTable[val];
        }
        return dst;
    }

    public static byte[] reverseSubstitute(byte[]buf) {
        byte[] dst = new byte[buf.length];
        for (int i = 0; i < buf.length; i++) {
            int val = buf[i];
            if (buf[i] < 0)
                val += 256;
            dst[i] = inverseTable[val];
        }
        return dst;
    }
}
