/*
 * Holds open, high, low and close as 16-bit values and encodes them into 8 bytes. It also defines
 * the nine single-bit type flags that KlinePacket tests in its mask and names in getTypeName.
 */
package com.zenverex.mobile.network.kline;

import com.zenverex.mobile.network.quote2.Encodable;

/**
 * 日K线点
 */
public class OhlcRecord implements Encodable {
	
	public final static int SIZE = 8;
	
	/**
	 * 涨
	 */
	public final static short FLAG_RISE = 0x01;

	/**
	 * 跌
	 */
	public final static short FLAG_FALL = 0x02;

	/**
	 * 5涨
	 */
	public final static short FLAG_RISE5 = 0x04;

	/**
	 * 5跌
	 */
	public final static short FLAG_FALL5 = 0x08;

	/**
	 * 日委比
	 */
	public final static short FLAG_RWEIBI = 0x10;

	/**
	 * 5日委比
	 */
	public final static short FLAG_FWEIBI = 0x20;

	/**
	 * 振幅
	 */
	public final static short FLAG_ZHENFU = 0x40;

	/**
	 * 量比
	 */
	public final static short FLAG_LIANGBI = 0x80;

	/**
	 * 资金流向
	 */
	public final static short FLAG_MONEY = 0x100;

	private short open;

	/**
	 * 最高
	 */
	private short high;
	
	/**
	 * 最低
	 */
	private short low;
	
	/**
	 * 收盘
	 */
	private short close;

	public short getClose() {
		return this.close;
	}

	public void setClose(short close) {
		this.close = close;
	}

	public short getOpen() {
		return this.open;
	}

	public void setOpen(short open) {
		this.open = open;
	}

	public short getHigh() {
		return this.high;
	}

	public void setHigh(short high) {
		this.high = high;
	}

	public short getLow() {
		return this.low;
	}

	public void setLow(short low) {
		this.low = low;
	}

	public OhlcRecord() {
	}

	public void reset() {
		// nothing to do
	}

	@Override
	public int getLength() {
		return SIZE;
	}

	@Override
	public byte[] toByteArray() {
		byte[] res = new byte[SIZE];
		// Each short is written low byte first, so open 0x1234 becomes 0x34 then 0x12. The fields
		// follow in the order open, high, low, close.
		res[0] = (byte) (open & 0xFF);
		res[1] = (byte) ((open >> 8) & 0xFF);

		res[2] = (byte) (high & 0xFF);
		res[3] = (byte) ((high >> 8) & 0xFF);
		
		res[4] = (byte) (low & 0xFF);
		res[5] = (byte) ((low >> 8) & 0xFF);
		
		res[6] = (byte) (close & 0xFF);
		res[7] = (byte) ((close >> 8) & 0xFF);
		
		return res;
	}

}
