/*
 * Encodes a security code followed by a 4-byte int value into a fixed 12-byte array. Offsets come
 * from the key's own length, so the layout fits only when that length is 8 or less.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class CountEntry implements Encodable {
	public final static int size = 12;
	private SecurityCode key;
	private int value;
	
	public CountEntry(){}
	public void reset() {
		
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void setKey(SecurityCode key) {
		this.key = key;
	}
	public SecurityCode getKey() {
		return this.key;
	}
	public int getValue() {
		return this.value;
	}
	@Override
	public int getLength() {
		return size;
	}
	
	@Override
	public byte[] toByteArray() {
		byte[] buf = new byte[size];
		int offset = 0;
		// If key.getLength() exceeds 8, the value copy that follows runs past the 12-byte buffer
		// and arraycopy throws.
		System.arraycopy(key.toByteArray(), 0, buf, offset, key.getLength()); //8 is length of the security code
		offset += key.getLength();
		System.arraycopy(ByteUtil.intToBytes4(value), 0, buf, offset, 4);
		offset += 4;
		return buf;
	}
}
