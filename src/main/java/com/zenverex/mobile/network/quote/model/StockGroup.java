/*
 * Parses a group of securities: a MarketHeader, a stock count and a flag, then that many 32-byte
 * StockInitInfo records. As it reads, it links each record to its neighbours with setPrev and
 * setNext, building a doubly linked chain in list order. The bytes consumed are stored in length,
 * so GroupListPacket can find where the next group starts.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class StockGroup {
	private MarketHeader header;
	private short stockCount;
	private short flag;	
	private List<StockInitInfo> stocks;
	private int length;
	
	public StockGroup(byte[] buffer) throws PacketException{
		this(buffer, 0);
	}
	public StockGroup(byte[] buffer, int offset) throws PacketException{
		int off = offset;
		this.header = new MarketHeader(buffer, off);
		// The header's size depends on how many StockTypeInfo records it holds, so the offset is
		// taken from the parsed header.
		off += header.getLength();
		stockCount = ByteUtil.readShortValue(buffer, off);
		off += Short.SIZE / 8;
		this.flag = ByteUtil.readShortValue(buffer, off);
		off += Short.SIZE / 8;
		stocks = new ArrayList<StockInitInfo>(stockCount);
		StockInitInfo pre = null, current;
		for (int i = 0; i < stockCount; i ++) {
			current = new StockInitInfo(buffer, off);
			off += StockInitInfo.SIZE;
			stocks.add(current);
			// The first record gets null as prev, and the last keeps a null next; with three
			// records, only the middle one is linked on both sides.
			current.setPrev(pre);
			if (pre != null)
				pre.setNext(current);
			pre = current;
		}
		length = off - offset;
	}
	public MarketHeader getHeader() {
		return header;
	}
	public void setHeader(MarketHeader header) {
		this.header = header;
	}
	public void setStocks(List<StockInitInfo> stocks) {
		this.stocks = stocks;
	}
	public void setStockCount(short stockCount) {
		this.stockCount = stockCount;
	}
	public short getStockCount() {
		return stockCount;
	}
	public void setFlag(short flag) {
		this.flag = flag;
	}
	public short getFlag() {
		return flag;
	}
	public List<StockInitInfo> getStocks() {
		return stocks;
	}
	public int getLength() {
		return length;
	}
	@Override
	public String toString() {
		return "[" + "" + header + " [" + stocks + "]]";
	}
}
