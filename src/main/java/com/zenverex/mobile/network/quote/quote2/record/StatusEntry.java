/*
 * Encodes four status shorts followed by a security code into 16 bytes: alpha, beta, gamma and
 * delta at offsets 0, 2, 4 and 6, then the key in bytes 8-15. The key comes last here, unlike the
 * other entry types in this package, which put it first. reset leaves the fields unchanged.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class StatusEntry implements Encodable {
	public final static int size = 16;
	private SecurityCode key;
	/**
	 * Each short defaults to -1, and that value is encoded when its setter is not called.
	 */
	private short alpha = -1;
	private short beta = -1;
	private short gamma = -1;
	private short delta = -1;
	
	public void reset() {		
	}
	public void setKey(SecurityCode key) {
		this.key = key;
	}
	public void setDelta(short delta) {
		this.delta = delta;
	}
	public short getDelta() {
		return this.delta;
	}
	public void setAlpha(short alpha) {
		this.alpha = alpha;
	}
	public void setBeta(short beta) {
		this.beta = beta;
	}
	public void setGamma(short gamma) {
		this.gamma = gamma;
	}
	@Override
	public int getLength() {
		return size;
	}
	
	@Override
	public byte[] toByteArray() {
		byte[] buf = new byte[size];
		int offset = 0;
		System.arraycopy(ByteUtil.shortToBytes(alpha), 0, buf, offset, 2);
		offset += 2;
		System.arraycopy(ByteUtil.shortToBytes(beta), 0, buf, offset, 2);
		offset += 2;
		System.arraycopy(ByteUtil.shortToBytes(gamma), 0, buf, offset, 2);
		offset += 2;
		System.arraycopy(ByteUtil.shortToBytes(delta), 0, buf, offset, 2);
		offset += 2;
		// The key must be set and its array must hold at least 8 bytes, or the copy throws.
		System.arraycopy(key.toByteArray(), 0, buf, offset, 8); //8 is length of the security code
		offset += 8;
		return buf;
	}
}
