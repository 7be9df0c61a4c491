/*
 * Decodes a fixed 80-byte description of a stock type: a 20-byte GBK name, six shorts (type,
 * total, decimals, priceUnit, totalTime, curTime), then twelve TimeSlot pairs, for 20 + 6 × 2 + 12
 * × 4 = 80 bytes. The constructor rejects the buffer before reading anything if fewer than 80
 * bytes remain from start. MarketHeader reads these records back to back, stepping by SIZE each
 * time.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class StockTypeInfo {
	private String name;
	private short type;
	private short total;
	private short decimals;
	private short priceUnit;
	private short totalTime;
	private short curTime;
	private List<TimeSlot> slots = new ArrayList<TimeSlot>(12);

	public final static int SIZE = 80;

	public StockTypeInfo() {
		super();
	}

	public StockTypeInfo(byte[] buffer) throws PacketException {
		this(buffer, 0);
	}

	public StockTypeInfo(byte[] buffer, int start) throws PacketException {
		if (buffer.length < start + SIZE)
			throw new PacketException("Can't Constructs StockType Object");
		int offset = start;
		try {
			// If GBK is unsupported, name stays null, but the fixed 20-byte step still keeps the
			// later fields aligned.
			this.name = new String(buffer, offset, 20, "GBK").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		offset += 20;
		this.type = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		total = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		decimals = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		priceUnit = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		totalTime = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		curTime = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		// Twelve slots are always read, which is what lets getLastCloseTime use index 11. An
		// instance made with the no-argument constructor has no slots, so that call would throw
		// IndexOutOfBoundsException.
		for (int i = 0; i < 12; i++) {
			slots.add(new TimeSlot(buffer, offset));
			offset += TimeSlot.SIZE;
		}
		assert getLength()== offset - start;
	}

	public int getLength() {
		return SIZE;
	}

	public void setTotal(short total) {
		this.total = total;
	}

	public String getName() {
		return name;
	}

	public short getType() {
		return type;
	}

	public short getTotal() {
		return total;
	}

	public short getDecimals() {
		return decimals;
	}

	public short getPriceUnit() {
		return priceUnit;
	}

	public short getTotalTime() {
		return totalTime;
	}

	public short getCurTime() {
		return curTime;
	}

	public List<TimeSlot> getSlots() {
		return slots;
	}

	public short getLastCloseTime() {
		return slots.get(11).getCloseTime();
	}

	@Override
	public String toString() {
		// decimals and the slots are left out of this text.
		StringBuffer sb = new StringBuffer();
		sb.append("name:" + this.name).append(",type:" + this.type)
				.append(",total:" + this.total)
				.append(",priceUnit:" + this.priceUnit)
				.append(",totalTime:" + this.totalTime)
				.append(",curTime:" + this.curTime);
		return sb.toString();
	}
}
