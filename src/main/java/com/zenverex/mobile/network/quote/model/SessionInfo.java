/*
 * Decodes a fixed 48-byte record: market code, stock type, session count and trade days, then
 * exactly nine TimeSlot pairs, two skipped bytes and a flag. The constructor first checks that all
 * 48 bytes are present, so a short buffer fails with PacketException instead of an index error.
 * The layout adds up as 4 × 2 + 9 × 4 + 2 + 2 = 48.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class SessionInfo {
	private short marketCode;
	private short stockType;
	private short sessionCount;
	private short tradeDays;
	private List<TimeSlot> slots = new ArrayList<TimeSlot>(9);
	private short flag;

	public final static int SIZE = 48;

	public SessionInfo(byte[] buffer, int start) throws PacketException {
		if (buffer.length < start + SIZE)
			throw new PacketException("Can't Constructs StockType Object");
		int offset = start;
		this.marketCode = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		this.stockType = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		sessionCount = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		tradeDays = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		// Nine slots are always read, whatever value sessionCount holds.
		for (int i = 0; i < 9; i++) {
			slots.add(new TimeSlot(buffer, offset));
			offset += TimeSlot.SIZE;
		}
		// two bytes before the flag are skipped
		offset += Short.SIZE / 8;
		flag = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
	}

	public short getMarketCode() {
		return marketCode;
	}

	public short getStockType() {
		return stockType;
	}

	public short getSessionCount() {
		return sessionCount;
	}

	public short getTradeDays() {
		return tradeDays;
	}

	public List<TimeSlot> getSlots() {
		return slots;
	}

	public short getFlag() {
		return flag;
	}
}
