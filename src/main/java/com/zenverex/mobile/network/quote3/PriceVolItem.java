/*
 * Parses one fixed 8-byte price/volume entry: a 4-byte unsigned price followed by a 4-byte
 * unsigned volume, each widened to long so values above Integer.MAX_VALUE stay positive.
 */
package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * 分值量价
 */
public class PriceVolItem {
	public static final int SIZE = 8;

	private long price;
	private long volume;

	public PriceVolItem() {
		super();
	}

	public PriceVolItem(byte[] data) throws PacketException {
		this(data, 0);
	}

	public PriceVolItem(byte[] data, int offset) throws PacketException {
		super();

		// Rejects buffers too short for a whole entry; for example length 10 with offset 4 needs
		// 12 bytes and throws.
		if (data.length < offset + SIZE) {
			throw new PacketException("Can't Constructs PriceVolItem Object");
		}

		price = ByteUtil.readUnsignedInt(data, offset);
		// The advanced offset is local only, so callers must step by SIZE themselves between
		// entries.
		offset += 4;

		volume = ByteUtil.readUnsignedInt(data, offset);
		offset += 4;
	}

	/**
	 * @return the price
	 */
	public long getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(long price) {
		this.price = price;
	}

	/**
	 * @return the volume
	 */
	public long getVolume() {
		return volume;
	}

	/**
	 * @param volume
	 *            the volume to set
	 */
	public void setVolume(long volume) {
		this.volume = volume;
	}

	@Override
	public String toString() {
		return "price: " + price + "; volume: " + volume;
	}
}
