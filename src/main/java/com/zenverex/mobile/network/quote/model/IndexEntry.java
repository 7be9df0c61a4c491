/*
 * Packs a short code and an int value into a 6-byte record, with the code in the first 2 bytes and
 * the value in the next 4; it reads the record from a buffer and writes it back.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.Serializable;

public class IndexEntry implements Serializable {
	/**
	 * Record length: 2 bytes for the code plus 4 for the value.
	 */
	public static final int SIZE = 6;
	private static final long serialVersionUID = 4484201522356869229L;

	public short code;

	public int value;

	public IndexEntry(short code, int value) {
		this.code = code;
		this.value = value;
	}

	/**
	 * Expects SIZE bytes to be readable from offset.
	 */
	public IndexEntry(byte[] buffer, int offset) {
		this.code = ByteUtil.readShortValue(buffer, offset);
		offset += 2;
		// The value starts after the 2-byte code, at offset + 2.
		this.value = ByteUtil.readIntLittleEndian(buffer, offset);
	}

	public short getCode() {
		return code;
	}

	public int getValue() {
		return value;
	}

	public byte[] toBytes() {
		byte[] buf = new byte[SIZE];
		System.arraycopy(ByteUtil.shortToBytes(code), 0, buf, 0, 2);
		// Uses the same offsets as the buffer constructor: the code at 0 and the value at 2.
		System.arraycopy(ByteUtil.intToBytes4(value), 0, buf, 2, 4);

		return buf;
	}
}
