/*
 * Decodes the header of a snapshot block: an unsigned 4-byte timestamp, an unsigned 4-byte
 * sequence, a quote record tagged with the given security code, and a 2-byte flags value.
 */
package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * <b>交易信息</b> {@link SnapshotPacket}.
 */
public class QuoteHeader {
	public static final int SIZE = 124;

	private long timestamp;
	private long sequence;

	private QuoteRecord details;

	short count;
	private short flags;

	public QuoteHeader(byte[] body, int offset, SecurityCode code) throws PacketException {
		this.timestamp = ByteUtil.readUnsignedInt(body, offset);
		offset += 4;

		this.sequence = ByteUtil.readUnsignedInt(body, offset);
		offset += 4;

		// The offset moves by a fixed 112-byte record slot, so the flags are always read 120 bytes
		// past the start.
		this.details = QuoteRecord.fromBytes(code, body, offset, false);
		offset += 112;

		this.flags = ByteUtil.readShortValue(body, offset);
		offset += 2;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public QuoteRecord getDetails() {
		return details;
	}

	public void setDetails(QuoteRecord details) {
		this.details = details;
	}

	/** 整体状态 */
	public short getFlags() {
		return flags;
	}

	public void setFlags(short flags) {
		this.flags = flags;
	}

}
