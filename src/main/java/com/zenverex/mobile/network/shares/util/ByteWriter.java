/*
 * Fills a fixed-size byte array front to back with raw bytes and little-endian shorts and ints,
 * each write advancing the shared position.
 */
package com.zenverex.mobile.network.shares.util;

/**
 * Writes little-endian values one after another into a fixed-size buffer.
 */
public class ByteWriter {

	private final byte[] buffer;
	private int position;

	public ByteWriter(int size) {
		this.buffer = new byte[size];
	}

	public byte[] getBuffer() {
		return buffer;
	}

	public void writeBytes(byte[] bytes) {
		System.arraycopy(bytes, 0, buffer, position, bytes.length);
		position += bytes.length;
	}

	public void writeByte(byte b) {
		buffer[position++] = b;
	}

	public void writeShort(short s) {
		writeBytes(ByteUtil.shortToBytes(s));
	}

	public void writeInt(int i) {
		writeBytes(ByteUtil.intToBytes4(i));
	}

	/**
	 * Keeps only the low 32 bits, so 4294967295L becomes -1 and is written as FF FF FF FF.
	 */
	public void writeUnsignedInt(long l) {
		writeBytes(ByteUtil.intToBytes4((int) l));
	}
}
