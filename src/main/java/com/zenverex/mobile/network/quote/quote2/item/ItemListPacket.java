/*
 * Decodes an item list from a packet body: a little-endian int count followed by fixed-size
 * ItemRecord entries, each ItemRecord.entrySize bytes apart. setBody overrides the BasePacket
 * hook, reads the count, clamps it to the entries the remaining bytes can hold, and fills items.
 * findItemByCode then searches the decoded list by security code.
 */
package com.zenverex.mobile.network.quote.quote2.item;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Structure to contain a list of item records,
 * each holding a security code and a low/high range.
 */
public class ItemListPacket extends BasePacket {	
	private static final long serialVersionUID = -8311189787043320815L;
	private int count;
	private List<ItemRecord> items;
	
	public ItemListPacket(DataHead h, byte[] b, int i) throws PacketException {
		super(h, b, i);
		// Keeps a reference to the whole input array as body, including any bytes before offset i.
		this.body = b;
	}
	public ItemListPacket(byte[] b) throws PacketException {
		this(b, 0);
	}
	public ItemListPacket(byte[] b, int i) throws PacketException {
		super(b, i);
		this.body = b;
	}
	
	public ItemRecord findItemByCode(String code){
		ItemRecord record = null;
		for (int i = 0; i < items.size(); i++) {
			// Scans every entry without stopping, so with duplicate codes the last match wins;
			// returns null when nothing matches.
			record = items.get(i).getCode().getCode().equals(code) ? items.get(i) : record;
		}
		return record;
	}
	
	public List<ItemRecord> getItems() {
		return items;
	}

	public void setItems(List<ItemRecord> items) {
		this.items = items;
	}
	@Override
	protected void setBody(byte[] b, int i) throws PacketException {
		super.setBody(b, i);
		count= ByteUtil.readIntLittleEndian(b, i);
		i = i + 4;
		int step = ItemRecord.entrySize;
		int available = b.length - i;
		// entrySize is a mutable static, so step > 0 guards the division; e.g. 40 bytes left with
		// step 16 gives max 2.
		int max = (step > 0 && available > 0) ? available / step : 0;
		// A negative count yields an empty list; an oversized one is cut to max, so no record
		// reads past the buffer.
		if (count < 0) {
			count = 0;
		} else if (count > max) {
			count = max;
		}
		items = new ArrayList<ItemRecord>();
		for(int k = 0; k < count; k++) {
			ItemRecord item = new ItemRecord(b, i);
			items.add(item);
			i = i + ItemRecord.entrySize;
		}
		
	}
}
