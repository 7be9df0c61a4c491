/*
 * Parses one market header from a buffer: a 20-byte GBK name, a type, a total, open and close
 * values read as unsigned ints, and then total StockTypeInfo records of StockTypeInfo.SIZE bytes
 * each. The constructor stores the number of bytes it consumed in length, so StockGroup can step
 * past the header. For example, a total of 2 gives 20 + 2 + 2 + 4 + 4 + 2 × 80 = 192 bytes.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MarketHeader {
	private String name;
	private short type;
	private short total;
	private long openDate;
	private long closeDate;
	private List<StockTypeInfo> stockTypes;
	private int length;

	public MarketHeader(byte[] buffer) throws PacketException {
		this(buffer, 0);
	}

	public MarketHeader(byte[] buffer, int offset) throws PacketException {
		int off = offset;
		try {
			// If GBK is unsupported, the exception is printed and name stays null, but parsing
			// still continues at off + 20.
			this.name = new String(buffer, off,20, "GBK").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		off += 20;
		type = ByteUtil.readShortValue(buffer, off);
		off += Short.SIZE / 8;
		total = ByteUtil.readShortValue(buffer, off);
		off += Short.SIZE / 8;
		openDate = ByteUtil.readUnsignedInt(buffer, off);
		off += Integer.SIZE / 8;
		closeDate = ByteUtil.readUnsignedInt(buffer, off);
		off += Integer.SIZE / 8;
		// A negative total makes the ArrayList constructor throw IllegalArgumentException.
		stockTypes = new ArrayList<StockTypeInfo>(total);
		for (int i = 0; i < total; i ++) {
			StockTypeInfo typeInfo = new StockTypeInfo(buffer, off);
			off += StockTypeInfo.SIZE;
			stockTypes.add(typeInfo);
		}
		length = off - offset;
	}

	public int getLength() {
		return length;
	}

	public String getName() {
		return name;
	}

	public short getType() {
		return type;
	}

	public short getTotal() {
		return total;
	}

	public long getOpenDate() {
		return openDate;
	}

	public long getCloseDate() {
		return closeDate;
	}

	public List<StockTypeInfo> getStockTypes() {
		return stockTypes;
	}
}
