/*
 * Decodes one 16-byte k-line point: an 8-byte security code, then two 4-byte unsigned values read
 * into value and volume.
 */
package com.zenverex.mobile.network.kline;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * k线点
 */
public class KlinePoint {
	
	public final static int SIZE = 16;

	private SecurityCode stock;

	private long value;
	
	private long volume;

	public KlinePoint(byte[] b) throws PacketException {
		this(b, 0);
	}

	public KlinePoint(byte[] body, int offset) throws PacketException {
		stock = new SecurityCode(body, offset);
		offset += 8;

		// value and volume are kept in long fields, which can hold the full unsigned 32-bit range.
		value = ByteUtil.readUnsignedInt(body, offset);
		offset += 4;
		
		volume = ByteUtil.readUnsignedInt(body, offset);
		offset += 4;
		
	}
	
	public long getValue() {
		return this.value;
	}
	
	public long getVolume() {
		return this.volume;
	}
	
	public SecurityCode getStock() {
		return this.stock;
	}
	
	public int getSize() {
		return SIZE;
	}
	
}
