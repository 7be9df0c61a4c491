/*
 * Message2 that carries a 16-byte DataHead and an opaque body array. getType reports the head's
 * sequence number, getData reports the head's type code, and onStatus writes a status code into
 * that sequence.
 */
package com.zenverex.mobile.network.quote2;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.Protocol;

public class BasePacket extends Message2 {
	private static final long serialVersionUID = 6894108310255060195L;

	protected DataHead head;

	protected byte[] body;

	public BasePacket() {
		// The no-argument DataHead draws a fresh sequence from IdGenerator.
		head = new DataHead();
	}

	public BasePacket(int type) {
		head = new DataHead();
		head.setType(type);
	}

	public BasePacket(DataHead head, byte[] raw, int offset) throws PacketException {
		this.head = head;
		setBody(raw, DataHead.LENGTH);
	}

	/**
	 * The head is parsed from raw at offset, but the whole raw array is kept as body, because
	 * setBody here ignores its offset argument.
	 */
	public BasePacket(byte[] raw, int offset) throws PacketException {
		head = new DataHead(raw, offset);
		setBody(raw, offset + DataHead.LENGTH);
	}

	@Override
	public void onStatus(int statusCode) {
		head.setSequence(statusCode);
	}

	public void setHead(DataHead head) {
		this.head = head;
	}

	protected void setBody(byte[] bytes, int offset) throws PacketException {
		this.body = bytes;
	}

	@Override
	public int getType() {
		// Returns -1 only after setHead(null) has cleared the head.
		return head != null ? head.getSequence() : -1;
	}

	@Override
	public Protocol getHandler() {
		return null;
	}

	public DataHead getHead() {
		return head;
	}

	@Override
	public Object getData() {
		return head != null ? (int) head.getType() : null;
	}

	public byte[] getBody() {
		return body;
	}
}
