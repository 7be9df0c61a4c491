/*
 * Keeps its own copy of the bytes from an offset to the end of an array, so later changes to the
 * source do not affect it.
 */
package com.zenverex.mobile.network.info;

/**
 * 字节数组负载
 */
public class RawPayload extends Payload {

	private byte[] data;
	
	public RawPayload(byte[] raw) {
		this(raw, 0);
	}

	public RawPayload(byte[] raw, int offset) {
		int size = raw.length - offset;
		data = new byte[size];
		System.arraycopy(raw, offset, data, 0, size);
	}

	public byte[] getData() {
		return data;
	}

}
