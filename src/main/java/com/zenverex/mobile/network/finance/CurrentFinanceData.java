/*
 * Decodes one fixed-size finance record from a byte array: an 8-byte security code, a 4-byte
 * timestamp and 39 four-byte floats, starting at the given offset.
 */
package com.zenverex.mobile.network.finance;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class CurrentFinanceData {

	/**
	 * 8 + 4 + 39 × 4 = 168, so callers step through back-to-back records by this amount.
	 */
	public static final int SIZE = 168;

	private SecurityCode stock;
	private int timestamp;
	
	private float[] values;

	public CurrentFinanceData(byte[] body) throws PacketException {
		this(body, 0);
	}

	public CurrentFinanceData(byte[] body, int offset) throws PacketException {
		values = new float[39];

		// The whole record must fit before any field is read, so a short array fails with
		// PacketException rather than with an index error.
		if (body.length < offset + SIZE) {
			throw new PacketException(
					"Not enough byte to construct CurrentFinanceData object");
		}

		stock = new SecurityCode(body, offset);
		// 证券代码占8字节
		offset += 8;
		timestamp = ByteUtil.readIntLittleEndian(body, offset);
		offset += 4;
		
		for (int i = 0; i < values.length; i++) {
			values[i] = ByteUtil.readFloat(body, offset);
			offset += 4;
		}
	}


	public SecurityCode getStock() {
		return stock;
	}


	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public void setStock(SecurityCode stock) {
		this.stock = stock;
	}

	public int getTimestamp() {
		return timestamp;
	}
}
