/*
 * Holds one code/value pair and encodes it as an 8-byte record for CompareList. toBytes writes
 * code low byte first into bytes 0–1, leaves bytes 2–3 zero, and copies the first four bytes
 * produced by ByteUtil.longToBytes8 into bytes 4–7. flag is not part of the encoding.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.shares.util.ByteUtil;

public class TickEntry {
	public static final int SIZE = 8;
	private short flag;
	private char code;
	private long value;

	public TickEntry(char code, long value) {
		this.code = code;
		this.value = value;
	}
	
	public char getCode() {
		return code;
	}
	public void setCode(char code) {
		this.code = code;
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void setFlag(short flag) {
		this.flag = flag;
	}

	public short getFlag() {
		return flag;
	}

	public long getValue() {
		return value;
	}

	public byte[] toBytes() {
		byte[] buf = new byte[SIZE];
		buf[0] = (byte) (code & 0xff);
		buf[1] = (byte) ((code >> 8) & 0xff);
		System.arraycopy(ByteUtil.longToBytes8(value), 0, buf, 4, 4);
		return buf;
	}

}
