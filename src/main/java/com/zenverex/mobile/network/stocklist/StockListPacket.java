/*
 * Parses a stock-list packet body: a 2-byte count, a 2-byte total that is only stored, and then
 * count variable-length FramedPacket entries read back to back into a list.
 */
package com.zenverex.mobile.network.stocklist;

import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票列表的数据
 */
public class StockListPacket extends BasePacket {

	private static final long serialVersionUID = -70370434106030944L;
	
	private short count;
	private short total;
	
	private List<FramedPacket> items;

	public StockListPacket(DataHead head, byte[] body, int offset)
			throws PacketException {
		super(head, body, offset);
	}

	public StockListPacket(byte[] body) throws PacketException {
		this(body, 0);
	}
	
	/**
	 * 根据给定的byte数组及偏移量构造一个协议包对象。
	 * @param body 一个原始byte数组
	 * @param offset 从该数组的offset位置开始截取数据
	 * @throws PacketException 报文异常
	 */
	public StockListPacket(byte[] body, int offset) throws PacketException {
		super(body, offset);
	}

	private void addItem(FramedPacket item) {
		this.items.add(item);
	}
	
	public List<FramedPacket> getItems() {
		return this.items;
	}
	
	/**
	 * Changes only the stored count; items keeps whatever setBody built.
	 */
	public void setCount(short count) {
		this.count = count;
	}
	
	@Override
	protected void setBody(byte[] body, int offset) throws PacketException {
		super.setBody(body, offset);

		this.count = ByteUtil.readShortValue(body, offset);
		offset += 2;

		this.total = ByteUtil.readShortValue(body, offset);
		offset += 2;

		// Rejects a negative count or one above the number of bytes left after the 4-byte header.
		// Example: with 50 bytes left, a count of 60 throws, while a count of 3 passes to the
		// loop.
		if (count < 0 || count > body.length - offset) {
			throw new PacketException("Invalid item count in StockListPacket: " + count);
		}

		this.items = new ArrayList<FramedPacket>(count);
		for (int i = 0; i < count; i++) {
			FramedPacket framedPacket = new FramedPacket(body, offset);
			// Entries differ in size, so the next entry starts where this one's length() ends.
			offset += framedPacket.length();
			addItem(framedPacket);
		}
	}
	
	public short getCount() {
		return count;
	}

	public short getTotal() {
		return total;
	}
}
