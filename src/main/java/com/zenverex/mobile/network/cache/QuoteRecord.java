/*
 * Holds the common price, volume and order-total fields of a quote record, plus a factory that
 * picks a concrete record type for a security. Subclasses fill the protected fields while decoding
 * their own fixed-size byte layouts and report that size through getRecordLength. Callers then
 * read the values through the getters.
 */
package com.zenverex.mobile.network.cache;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.core.quote2.record.CompactRecord;
import com.zenverex.mobile.network.core.quote2.record.ExtendedRecord;

/**
 * 行情记录基类
 */
public abstract class QuoteRecord {
	public static final int RECORD_SIZE = 112;

	protected long timestamp;
	protected long openPrice;
	protected long highPrice;
	protected long lowPrice;

	protected long lastPrice;
	protected long prevClose;
	protected long bidTotal;

	protected long askTotal;
	protected long totalVolume;
	protected float ratio;

	protected int count;
	protected int status = 0;

	/**
	 * Chooses among four record types by key.getKind() and the hsStock flag. Kind 0 gives
	 * ExtendedRecord when hsStock is true and HSIndexRealTimeData otherwise; any other kind gives
	 * CompactRecord or StockRealTimeData by the same rule. The chosen constructor decodes buf
	 * starting at off.
	 */
	public static QuoteRecord fromBytes(SecurityCode key, byte[] buf, int off, boolean hsStock) throws PacketException {
		QuoteRecord record;

		switch (key.getKind()) {
		case 0:
			record = hsStock ? new ExtendedRecord(buf, off) : new HSIndexRealTimeData(buf, off);
			break;
		default:
			record = hsStock ? new CompactRecord(buf, off) : new StockRealTimeData(buf, off);
			break;
		}

		return record;
	}

	/**
	 * Static constant that is not tied to any instance; subclasses report their own length through
	 * getRecordLength, for example 28 for IndexQuoteRecord and 88 for RealTimeQuoteRecord.
	 */
	public static int getRecordSize() {
		return RECORD_SIZE;
	}

	public long getLastPrice() {
		return this.lastPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setLowPrice(long lowPrice) {
		this.lowPrice = lowPrice;
	}

	public long getPrevClose() {
		return this.prevClose;
	}

	public void setTotalVolume(long volume) {
		this.totalVolume = volume;
	}

	public long getBidTotal() {
		return this.bidTotal;
	}

	public long getAskTotal() {
		return this.askTotal;
	}

	public int getCount() {
		return this.count;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public long getOpenPrice() {
		return this.openPrice;
	}

	public long getHighPrice() {
		return this.highPrice;
	}

	public long getLowPrice() {
		return this.lowPrice;
	}

	public long getTotalVolume() {
		return this.totalVolume;
	}

	public long getStatus() {
		return this.status;
	}

	public abstract int getRecordLength();

	public abstract byte[] toBytes();

	public float getRatio() {
		return this.ratio;
	}
}
