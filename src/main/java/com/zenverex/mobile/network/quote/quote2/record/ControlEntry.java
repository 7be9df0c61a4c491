/*
 * Builds a fixed 16-byte encoding of a keyed control value: key in bytes 0-7, rank in 8-9, score
 * in 10-11 and the int value in 12-15. The fields are filled through setters before toByteArray is
 * called, and reset leaves them unchanged.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class ControlEntry implements Encodable {
	public final static int size = 16;
	private SecurityCode key;
	private int value;
	/**
	 * Encoded as -1 unless setRank is called.
	 */
	private short rank = -1;
	private short score = 0;
	
	public ControlEntry(){}
	public void reset() {
		
	}
	public void setValue(int value) {
		this.value = value;
	}
	public void setKey(SecurityCode key) {
		this.key = key;
	}
	
	public void setRank(short rank) {
		this.rank = rank;
	}
	
	public void setScore(short score) {
		this.score = score;
	}
	@Override
	public int getLength() {
		return size;
	}
	
	@Override
	public byte[] toByteArray() {
		byte[] buf = new byte[size];
		// The key must be set and its array must hold at least 8 bytes, or arraycopy throws.
		System.arraycopy(key.toByteArray(), 0, buf, 0, 8); //8 is length of the security code
		System.arraycopy(ByteUtil.shortToBytes(rank), 0, buf, 8, 2);
		System.arraycopy(ByteUtil.shortToBytes(score), 0, buf, 10, 2);
		System.arraycopy(ByteUtil.intToBytes4(value), 0, buf, 12, 4);
		return buf;
	}
	

}
