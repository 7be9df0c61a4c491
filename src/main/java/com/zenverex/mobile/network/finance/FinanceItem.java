/*
 * Decodes a 160-byte record holding a 4-byte timestamp followed by 39 four-byte floats; callers
 * must make sure 160 bytes remain from offset.
 */
package com.zenverex.mobile.network.finance;

import com.zenverex.mobile.network.shares.util.ByteUtil;

public class FinanceItem {

	/**
	 * 4 + 39 × 4 = 160.
	 */
	public final static int SIZE = 160;

	private long timestamp;

	private float[] values;

	public FinanceItem(byte[] body) {
		this(body, 0);
	}

	public FinanceItem(byte[] body, int offset) {
		values = new float[39];

		timestamp = ByteUtil.readIntLittleEndian(body, offset);
		offset += 4;
		
		for (int i = 0; i < values.length; i++) {
			values[i] = ByteUtil.readFloat(body, offset);
			offset += 4;
		}
	}
	
	public long getTimestamp() {
		return this.timestamp;
	}
	
	public float[] getValues() {
		return this.values;
	}
}
