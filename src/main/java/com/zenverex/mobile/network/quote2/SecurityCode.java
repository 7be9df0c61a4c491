/*
 * Eight-byte security identifier: a two-byte codeType followed by up to six bytes of code text.
 * Accessors split codeType with bit masks. equals and hashCode both use code and codeType, so
 * instances behave consistently as keys and in contains checks such as StockSession's body merge.
 */
package com.zenverex.mobile.network.quote2;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class SecurityCode implements Encodable {

	protected String code;
	protected short codeType;
	public static final int LENGTH = 8;

	public SecurityCode() {
	}

	public SecurityCode(String code, short type) {
		this.code = code;
		this.codeType = type;
	}

	public SecurityCode(byte[] data) throws PacketException {
		this(data, 0);
	}

	public SecurityCode(byte[] data, int pos) throws PacketException {
		if (data.length < pos + LENGTH)
			throw new PacketException("Can't constructs CodeInfo object");

		this.codeType = ByteUtil.readShortValue(data, pos);
		// The text is decoded with the platform charset, trimmed and cut at the first NUL, so a
		// padded 6-byte field yields a shorter code.
		this.code = new String(data, pos + 2, 6).trim();
		int index = code.indexOf(0);
		if (index > 0)
			code = code.substring(0, index);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj instanceof SecurityCode) {
			SecurityCode target = (SecurityCode) obj;
			return this.codeType == target.getCodeType() && this.code.equals(target.code);
		}

		return false;
	}

	/**
	 * Example for codeType 0x1201: getBourse gives 0x1200, getMarket 0x1000, getKind 1, isIndex
	 * false and isShare true; codeType 0x1200 gives isIndex true.
	 */
	public short getBourse() {
		return (short) (codeType & 0xFF00);
	}

	public String getCode() {
		return code;
	}

	public short getCodeType() {
		return codeType;
	}

	public int getKind() {
		return codeType & 0xFF;
	}

	public int getLength() {
		return LENGTH;
	}

	public int getMarket() {
		return codeType & 0xF000;
	}

	@Override
	public int hashCode() {
		return new String(code).hashCode() ^ new Short(codeType).hashCode();
	}

	public boolean isIndex() {
		return (codeType & 0xF) == 0;
	}

	public boolean isShare() {
		return (codeType & 0xFFFF) == ProtocolConstants.SHORT_1201;
	}

	public boolean isUnitary() {
		return (codeType & 0xFFFF) == ProtocolConstants.SHORT_1202;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCodeType(short type) {
		this.codeType = type;
	}

	public byte[] toByteArray() {
		byte[] bytes = new byte[LENGTH];
		bytes[0] = (byte) (codeType & 0xFF);
		bytes[1] = (byte) ((codeType >> 8) & 0xFF);
		// ByteUtil.copyString puts the code text into bytes 2 to 7.
		ByteUtil.copyString(code, bytes, 2, 6);
		return bytes;
	}

	@Override
	public String toString() {
		return this.code + " " + (int) this.codeType;
	}
}
