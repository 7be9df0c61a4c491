/*
 * Parses a compressed record and holds its decompressed bytes. The record has a kind value at byte
 * 0, a little-endian int at byte 4, the expected uncompressed length at byte 8, and compressed
 * data from byte 12 to the end of the array. Decompression through CodecPool is tried up to three
 * times and accepted only when the output length equals the declared length; otherwise it ends in
 * PacketException. The inherited head comes from BasePacket's no-argument constructor and is not
 * parsed from these bytes.
 */
package com.zenverex.mobile.network.quote2;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.shares.util.CodecPool;

public class CompressedPacket extends BasePacket {
	private static final long serialVersionUID = 6467868377400742920L;

	/**
	 * 解压的数组
	 */
	private byte[] data;
	/**
	 * 原始数据长度
	 */
	private int originalLength;
	private int extraValue;
	private char kind;
	/**解压是否成功*/
	private boolean decompressed = false;

	public CompressedPacket(byte[] bytes) throws PacketException {
		this(bytes, 0);
	}

	public CompressedPacket(byte[] bytes, int offset) throws PacketException {
		this.kind = ByteUtil.readChar(bytes, offset);
		this.extraValue = ByteUtil.readIntLittleEndian(bytes, offset += 4);
		this.originalLength = ByteUtil.readIntLittleEndian(bytes, offset += 4);

		// Example: a 40-byte array read from offset 0 leaves 28 compressed bytes starting at index
		// 12.
		int length = bytes.length - (offset += 4);	//	压缩数据长度
		byte[] temp = new byte[length];
		System.arraycopy(bytes, offset, temp, 0, length);
		for (int i = 1; i <= 3; i++) {
			byte[] out = CodecPool.decompress(temp);

			// A matching length is the only test of success; the decompressed contents are not
			// checked.
			if (out.length == originalLength) {
				this.decompressed = true;
				this.data = out;
				break;
			} else if (i == 3)
				throw new PacketException("decompress data failed. original length = " + originalLength +
				", decompressed length = " + out.length);
		}
	}

	public void setKind(char kind) {
		this.kind = kind;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public boolean isDecompressed() {
		return decompressed;
	}

	public void setExtraValue(int extraValue) {
		this.extraValue = extraValue;
	}

	public void setOriginalLength(int originalLength) {
		this.originalLength = originalLength;
	}

	public char getKind() {
		return kind;
	}

	public int getExtraValue() {
		return extraValue;
	}

	public int getOriginalLength() {
		return originalLength;
	}

	public byte[] getData2() {
		return data;
	}
}
