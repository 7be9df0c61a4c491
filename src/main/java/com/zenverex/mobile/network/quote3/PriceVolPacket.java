/*
 * Decodes a time-sharing price/volume packet into a count, a status block, a quote record and a
 * list of items, then keeps that list current as framed updates arrive. setBody fills this state
 * from raw bytes. applyUpdate compares the status volume of each update with the current count to
 * decide whether to overwrite the last item, append one, or pad and then append, and it resets
 * itemCount to the list length. Both rely on items being a mutable list.
 */
package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.StockOtherData;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <b>请求分时量价包</b>
 * @see {@link SnapshotPacket}
 */
public class PriceVolPacket extends AbstractPriceVolPacket {
	private static final long serialVersionUID = 7899434659189012526L;

	/**
	 * Number of items; setBody reads it from the body and applyUpdate sets it to the list size
	 * after each update.
	 */
	private short itemCount;
	private StockOtherData statusInfo;

	public PriceVolPacket() {
		super();
	}

	public PriceVolPacket(DataHead head, byte[] body, int offset)
			throws PacketException {
		super(head, body, offset);
	}

	public PriceVolPacket(byte[] data) throws PacketException {
		this(data, 0);
	}

	public PriceVolPacket(byte[] data, int offset) throws PacketException {
		super(data, offset);
	}

	public StockOtherData getStatusInfo() {
		return statusInfo;
	}

	@Override
	public synchronized void applyUpdate(FramedPacket result) {
		this.statusInfo = result.getInfo();
		this.quoteInfo = result.getPayload();

		// The status volume, narrowed to int, is taken as the expected item count. Its difference
		// from the current count selects the case below, and a difference below -1 leaves the list
		// unchanged.
		int newTotalVolume = (int) result.getInfo().getVolume();
		int cummulatedDelta = newTotalVolume - itemCount;

		List<PriceVolItem> list = this.getItems();

		if (cummulatedDelta == -1) // update the last item
		{
			PriceVolItem item = list.get(itemCount - 1);
			item.setPrice(result.getPayload().getLowPrice());
			item.setVolume(result.getPayload().getTotalVolume());
		} else if (cummulatedDelta == 0) // append one item
		{
			PriceVolItem test = new PriceVolItem();
			test.setPrice(result.getPayload().getLowPrice());
			test.setVolume(result.getPayload().getTotalVolume());

			list.add(test);
		} else if (cummulatedDelta > 0) // fill the gap with copies of the last
										// item, then append
		{
			PriceVolItem test;
			PriceVolItem lastItem;
			// Example: itemCount 5 and status volume 8 give a delta of 3, so three copies of the
			// fifth item are added plus one new item, leaving 9.
			if (itemCount > 0) {
				lastItem = list.get(itemCount - 1);
			} else {
				lastItem = new PriceVolItem();
				lastItem.setPrice(result.getPayload().getLowPrice());
				lastItem.setVolume(result.getPayload().getTotalVolume());
			}

			for (int i = 0; i < cummulatedDelta; i++) {
				test = new PriceVolItem();
				test.setPrice(lastItem.getPrice());
				test.setVolume(lastItem.getVolume());

				list.add(test);
			}

			test = new PriceVolItem();
			test.setPrice(result.getPayload().getLowPrice());
			test.setVolume(result.getPayload().getTotalVolume());

			list.add(test);
		}

		itemCount = (short) list.size();

	}

	public void setStatusInfo(StockOtherData statusInfo) {
		this.statusInfo = statusInfo;
	}

	public void setItemCount(short itemCount) {
		this.itemCount = itemCount;
	}

	@Override
	protected void setBody(byte[] body, int offset) throws PacketException {

		super.setBody(body, offset);

		// Body layout: a 2-byte count, 2 unused bytes, a 24-byte status block, a quote record of
		// QuoteRecord.getRecordSize() bytes, then count entries of 8 bytes each.
		itemCount = ByteUtil.readShortValue(body, offset);
		offset += 2;
		offset += 2; // skipped

		statusInfo = new StockOtherData(body, offset);
		offset += 24;

		quoteInfo = QuoteRecord.fromBytes(head.getCode(), body, offset, false);
		offset += QuoteRecord.getRecordSize();

		items = new ArrayList<PriceVolItem>(itemCount);
		for (int i = 0; i < itemCount; i++) {
			PriceVolItem item = new PriceVolItem(body, offset);
			items.add(item);
			offset += PriceVolItem.SIZE;
		}
	}

	public short getItemCount() {
		return itemCount;
	}

	@Override
	public PriceVolPacket getTyped() {
		return this;
	}

	@Override
	protected synchronized void reset() {

	}

	@Override
	public QuoteRecord getQuoteInfo() {
		return this.quoteInfo;
	}

}
