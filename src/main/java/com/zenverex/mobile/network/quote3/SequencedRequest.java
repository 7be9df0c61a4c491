/*
 * Encodes a snapshot request as 12 bytes: the first 8 bytes of the security code's encoding
 * followed by 4 bytes taken from the timestamp.
 */
package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * <p>快照包请求对象</p>
 */
public class SequencedRequest implements Encodable {
	public static final int SIZE = 12;

	private SecurityCode key;      //代码
	private long timestamp;        //时间戳

	public SequencedRequest(SecurityCode code, long timestamp) {
		this.key = code;
		this.timestamp = timestamp;
	}

	public void clear() {}

	public SecurityCode getKey() {
		return key;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setKey(SecurityCode key) {
		this.key = key;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	@Override
	public byte[] toByteArray() {
		byte[] ret = new byte[SIZE];
		byte[] temp = key.toByteArray();

		System.arraycopy(temp, 0, ret, 0, 8);

		// Only the first four of the eight bytes from longToBytes8 are copied, so which half of
		// the timestamp is sent depends on that method's byte order.
		temp = ByteUtil.longToBytes8(timestamp);

		System.arraycopy(temp, 0, ret, 8, 4);
		return ret;
	}

	@Override
	public int getLength() {
		return SIZE;
	}
}
