/*
 * Decodes one fixed 20-byte trade entry: an unsigned 4-byte price and volume, a 4-byte float
 * change rate, then an unsigned 4-byte high price and low price.
 */
package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.shares.util.ByteUtil;

public class TradeRecord {
	/**
	 * Five 4-byte fields; QuoteBlock steps by this value between entries, so 40 remaining bytes
	 * hold two records.
	 */
	public static final int SIZE = 20;

	private long price;
	private long volume;
	private float changeRate;
	private long highPrice;
	private long lowPrice;

	/**
	 * No bounds check is made here; QuoteBlock keeps this safe by looping only while at least SIZE
	 * bytes remain.
	 */
	public TradeRecord(byte[] body, int offset) {
		this.price = ByteUtil.readUnsignedInt(body, offset);
		offset += 4;

		this.volume = ByteUtil.readUnsignedInt(body, offset);
		offset += 4;

		this.changeRate = ByteUtil.readFloat(body, offset);
		offset += 4;

		this.highPrice = ByteUtil.readUnsignedInt(body, offset);
		offset += 4;

		this.lowPrice = ByteUtil.readUnsignedInt(body, offset);
	}

	/** 当前最新价 */
	public long getPrice() {
		return price;
	}

	/** 涨跌幅 */
	public float getChangeRate() {
		return changeRate;
	}

	public void setChangeRate(float changeRate) {
		this.changeRate = changeRate;
	}

	public void setPrice(long price) {
		this.price = price;
	}

	/** 当前总手 */
	public long getVolume() {
		return volume;
	}

	public void setVolume(long volume) {
		this.volume = volume;
	}

	/** 当前最高价 */
	public long getHighPrice() {
		return highPrice;
	}

	public void setHighPrice(long highPrice) {
		this.highPrice = highPrice;
	}

	/** 当前最低价 */
	public long getLowPrice() {
		return lowPrice;
	}

	public void setLowPrice(long lowPrice) {
		this.lowPrice = lowPrice;
	}
}
