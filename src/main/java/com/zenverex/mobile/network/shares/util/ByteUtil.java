package com.zenverex.mobile.network.shares.util;

import com.zenverex.mobile.network.shares.log.NetLog;

import java.nio.ByteBuffer;

/**
 * Little-endian byte helpers of the quote protocol, under the names its packets call; the shapes
 * that exist in {@link com.zenverex.mobile.network.wfcomm.codec.ByteUtil} are taken from there.
 */
public final class ByteUtil {

	/**
	 * Upper-case digits, so toHex gives "A5" and not "a5".
	 */
	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private ByteUtil() {
	}

	public static long readUnsignedInt(byte[] bytes, int offset) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.readUnsignedIntLE(bytes, offset);
	}

	public static int readIntLittleEndian(byte[] bytes, int offset) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.readIntLE(bytes, offset);
	}

	public static short readShortValue(byte[] bytes, int offset) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.readShortLE(bytes, offset);
	}

	public static char readChar(byte[] bytes, int offset) {
		// Unsigned 16-bit read, so the char is 0..65535 with no sign extension.
		return (char) com.zenverex.mobile.network.wfcomm.codec.ByteUtil.readUnsignedShortLE(bytes, offset);
	}

	public static float readFloat(byte[] bytes, int offset) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.readFloatLE(bytes, offset);
	}

	public static long readLong(byte[] bytes, int offset) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.readLongLE(bytes, offset);
	}

	/** Reads a little-endian int at the buffer's position and moves past it. */
	public static int readInt(ByteBuffer buffer) {
		int result = 0;
		for (int i = 0; i < 4; i++) {
			// "& 0xFF" stops negative bytes from sign-extending, and byte i lands in bits
			// 8i..8i+7. Bytes 01 02 00 00 give 0x0201 = 513, whatever buffer.order() is. This
			// advances the position by 4 and throws BufferUnderflowException if fewer than 4 bytes
			// remain.
			result |= (buffer.get() & 0xFF) << (8 * i);
		}
		return result;
	}

	public static byte[] intToBytes4(int x) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.intToBytesLE(x);
	}

	public static byte[] shortToBytes(short x) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.shortToBytes(x);
	}

	/** 8 bytes, low byte first, so the first 4 bytes are the low int. */
	public static byte[] longToBytes8(long x) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.longToBytes(x);
	}

	public static byte[] floatToBytes(float x) {
		return com.zenverex.mobile.network.wfcomm.codec.ByteUtil.floatToBytes(x);
	}

	/** Copies at most len bytes of s into dest at offset; the rest of the field is left as is. */
	public static void copyString(String s, byte[] dest, int offset, int len) {
		if (s == null) {
			return;
		}
		// getBytes uses the platform default charset, and len limits bytes, not chars.
		byte[] src = s.getBytes();
		// A shorter string pads nothing; dest keeps its old bytes after it.
		System.arraycopy(src, 0, dest, offset, Math.min(src.length, len));
	}

	public static String toHex(byte b) {
		// Masking after the shift takes the high nibble even for negative bytes, so (byte) 0xA5
		// gives "A5".
		return new String(new char[] { HEX[(b >> 4) & 0x0F], HEX[b & 0x0F] });
	}

	/** Debug trace of len bytes from offset, in hex. */
	public static void traceRange(byte[] bytes, int offset, int len) {
		StringBuilder sb = new StringBuilder();
		// A range running past the array is cut short, not thrown.
		int end = Math.min(bytes.length, offset + len);
		for (int i = offset; i < end; i++) {
			sb.append(toHex(bytes[i])).append(' ');
		}
		NetLog.logDebug(sb.toString());
	}
}
