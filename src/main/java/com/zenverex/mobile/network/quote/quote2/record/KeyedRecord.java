/*
 * Holds a security code and four shorts, and encodes them into 16 bytes: key in 0-7, rank in 8-9,
 * score in 10-11, level in 12-13. status is stored but not written, so bytes 14-15 stay zero. The
 * fields are package-private, so other classes in this package can set them directly.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class KeyedRecord implements Encodable {
	public final static int size = 16;
	SecurityCode key;
	short rank;
	short score;
	short level;
	short status;
	
	public SecurityCode getKey() {
		return key;
	}
	
	public void setKey(SecurityCode key) {
		this.key = key;
	}
	
	
	public void setRank(short rank) {
		this.rank = rank;
	}
	public short getRank() {
		return rank;
	}	
	public void setScore(short score) {
		this.score = score;
	}
	public short getScore() {
		return score;
	}
	
	public void setLevel(short level) {
		this.level = level;
	}
	public short getLevel() {
		return level;
	}
	
	public void setStatus(short status) {
		this.status = status;
	}
	public short getStatus() {
		return status;
	}
	@Override
	public int getLength() {
		return size;
	}
	
	@Override
	public byte[] toByteArray() {
		byte[] buf = new byte[size];
		// A null key leaves bytes 0-7 zero instead of throwing, unlike ControlEntry and
		// StatusEntry.
		if(key != null)
			System.arraycopy(key.toByteArray(), 0, buf, 0, 8); //8 is length of the security code
		System.arraycopy(ByteUtil.shortToBytes(rank), 0, buf, 8, 2);
		System.arraycopy(ByteUtil.shortToBytes(score), 0, buf, 10, 2);
		// Writing stops after level; nothing writes to offsets 14-15.
		System.arraycopy(ByteUtil.shortToBytes(level), 0, buf, 12, 2);
		return buf;
	}
}
