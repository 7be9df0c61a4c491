/*
 * Holds a timestamp as a long and encodes it as a 4-byte Encodable field; reset leaves the value
 * unchanged.
 */
package com.zenverex.mobile.network.finance;

import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class TimestampField implements Encodable {

	public static final int LENGTH = 4;

	public static long DEFAULT_VALUE = 0;

	private long value = DEFAULT_VALUE;
	
	public TimestampField() {
	}

	public void reset() {
	}

	public void setValue(long value) {
		this.value = value;
	}
	
	public long getValue() {
		return this.value;
	}

	@Override
	public int getLength() {
		return LENGTH;
	}

	@Override
	public byte[] toByteArray() {
		byte[] res = new byte[LENGTH];
		
		byte[] v64 =  ByteUtil.longToBytes8(this.value);
		
		// Only the first 4 of the 8 bytes from longToBytes8 are kept, so which half of the value
		// survives depends on that method's byte order.
		System.arraycopy(v64, 0, res, 0, LENGTH);
		
		return res;
	}

}
