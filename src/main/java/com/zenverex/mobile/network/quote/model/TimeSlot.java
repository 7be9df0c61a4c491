/*
 * Holds an open time and a close time as two shorts, which take 4 bytes in a buffer, either read
 * from a buffer or set directly. Both start at -1, which isValid treats as unset.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class TimeSlot {
	private short openTime = -1;
	private short closeTime = -1;
	/**
	 * StockTypeInfo and SessionInfo step their offsets by this value, so it must stay equal to the
	 * two shorts read here.
	 */
	public static int SIZE = Short.SIZE / 8 * 2;

	public TimeSlot(short openTime, short closeTime) {
		this.openTime = openTime;
		this.closeTime = closeTime;
	}

	public TimeSlot(byte[] buffer) throws PacketException {
		this(buffer, 0);
	}

	public TimeSlot(byte[] buffer, int start) throws PacketException {
		if (buffer.length < SIZE + start)
			throw new PacketException("Can't Constructs TypeTime Object");
		int offset = start;
		openTime = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		closeTime = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
	}

	public short getOpenTime() {
		return openTime;
	}

	public void setOpenTime(short openTime) {
		this.openTime = openTime;
	}

	public short getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(short closeTime) {
		this.closeTime = closeTime;
	}

	public int getSize() {
		return SIZE;
	}

	public boolean isValid() {
		return openTime != -1 && closeTime != -1;
	}

	/**
	 * Plain subtraction cast to short; for example, open 930 and close 1130 give 200, and two
	 * unset -1 values give 0.
	 */
	public short getDuration() {
		return (short) (closeTime - openTime);
	}

	/**
	 * closeTime fills the upper 16 bits and openTime the lower. openTime is sign-extended first,
	 * so a negative openTime sets every upper bit; an openTime of -1 gives -1 whatever closeTime
	 * is.
	 */
	public int toPacked() {
		return (closeTime << 16) | openTime;
	}

	@Override
	public String toString() {
		return "[ openTime: " + openTime + "; closeTime: " + closeTime + " ]";
	}
}
