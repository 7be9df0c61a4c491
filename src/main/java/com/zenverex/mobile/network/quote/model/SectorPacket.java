/*
 * Parses a sector response in its constructor. It reads the head, an entry count, a kind byte and
 * a block count, then entryCount IndexEntry records, then count StockIndexEntry blocks. Each
 * StockIndexEntry writes into this packet's stockList and indexMap while it is being constructed,
 * so both collections must exist before that loop starts. The head and body are read here directly
 * rather than through a BasePacket constructor that takes a buffer.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectorPacket extends BasePacket {
	private static final long serialVersionUID = -9161523681470905257L;

	private short entryCount;
	byte kind;
	short count;
	public List<IndexEntry> entries;
	public static byte[] buffer;
	/**
	 * Filled by StockIndexEntry through its owner reference, which is why these fields are
	 * package-private.
	 */
	List<SecurityCode> stockList = null;
	Map<Short, Integer> indexMap = null;
	int totalLength;
 
	public SectorPacket(byte[] buffer, int offset) throws PacketException{
		int off;
		head = new DataHead(buffer, offset);
		off = offset + DataHead.LENGTH;
		this.entryCount  = ByteUtil.readShortValue(buffer, off);
		off += Short.SIZE / 8;
		this.kind = buffer[off++];
		this.count = ByteUtil.readShortValue(buffer, off);
		off += Short.SIZE / 8;
		entries = new ArrayList<IndexEntry>();
		for (int i = 0; i < this.entryCount; i ++) {
			IndexEntry entry = new IndexEntry(buffer, off);
			off +=IndexEntry.SIZE;
			entries.add(entry);
		}
		
		StockIndexEntry entry;
		// Both collections are created before the loop because each StockIndexEntry adds to them
		// during construction; if either were still null, the first block would fail.
		stockList = new ArrayList<SecurityCode>();
		indexMap = new HashMap<Short, Integer>();
		for (int i = 0; i < count; i++) {
			 entry = new StockIndexEntry(this, buffer, off);
			// Each block occupies 7 bytes plus its count × recordLength, and both numbers are read
			// from the block itself.
			off += entry.getLength();
		}
	}


	public short getCount() {
		return count;
	}

	public List<IndexEntry> getEntries() {
		return entries;
	}


	public List<SecurityCode> getStockList() {
		return stockList;
	}

	public Map<Short, Integer> getIndexMap() {
		return indexMap;
	}

}
