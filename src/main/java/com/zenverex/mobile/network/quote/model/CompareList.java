/*
 * Builds an outgoing request body that holds a count and a list of TickEntry records, which
 * toByteArray encodes. addItem raises the count on its own until setCount is called; after that
 * the count stays at the value that was set. The encoded length is 4 bytes plus 8 per entry, so
 * three entries give 4 + 3 × 8 = 28 bytes.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.Encodable;

import java.util.ArrayList;
import java.util.List;

public class CompareList implements Encodable {
	private short count; // 证券数量

	/**
	 * Becomes true once setCount runs, and from then on addItem no longer changes count.
	 */
	private boolean dirty = false;
	
	private List<TickEntry> items = new ArrayList<TickEntry>(); // 对比的证券列表

	public CompareList() {
	}

	public short getCount() {
		return count;
	}

	public void addItem(TickEntry item) {
		items.add(item);
		if(!dirty){
			count ++;
		}
	}
	
	public void setCount(short count) {
		this.dirty = true;
		this.count = count;
	}
	
	public List<TickEntry> getItems() {
		return items;
	}

	public void validate() throws PacketException{
		if(items.isEmpty()) throw new  PacketException("serverCompare not initialized");
	}

	@Override
	public int getLength() {
		// count, two padding bytes and the entries
		return 2 * 2 + items.size() * TickEntry.SIZE;
	}

	@Override
	public byte[] toByteArray() {
		byte[] buf = new byte[getLength()];
		// The count is written low byte first, bytes 2 and 3 stay zero, and the entries start at
		// offset 4.
		buf[0] = (byte) (count & 0xff);
		buf[1] = (byte) ((count >> 8) & 0xff);
		int offset = 4;
		for(TickEntry item:items){
			System.arraycopy(item.toBytes(), 0, buf, offset, TickEntry.SIZE);
			offset += TickEntry.SIZE;
		}
		return buf;
	}
}
