/*
 * Encodes a security code and display name into a fixed 128-byte record, with the code in the
 * first 64-byte slot and the name in the second, each written with ByteUtil.copyString. getLength
 * reports the same 128 bytes.
 */
package com.zenverex.mobile.network.quote.name;

import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class SecurityNameRecord implements Encodable {
	public static final int RECORD_LENGTH = 128;
	private String code;
	private String displayName;

	public SecurityNameRecord() {
	}

	public String getCode() {
		return this.code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void reset() {
	}

	@Override
	public int getLength() {
		return RECORD_LENGTH;
	}

	@Override
	public byte[] toByteArray() {
		byte[] array = new byte[RECORD_LENGTH];
		ByteUtil.copyString(this.code, array, 0, 64);
		ByteUtil.copyString(this.displayName, array, 64, 64);
		return array;
	}
}
