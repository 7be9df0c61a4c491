/*
 * Parses a packet body made of a 2-byte count, 2 skipped bytes and that many 160-byte FinanceItem
 * records, which go into a list in the order they appear.
 */
package com.zenverex.mobile.network.finance;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemListPacket extends BasePacket {

	private static final long serialVersionUID = 8105847775034208254L;

	private short count;

	private List<FinanceItem> items;

	public ItemListPacket(DataHead head, byte[] body, int offset)
			throws PacketException {
		super(head, body, offset);
	}

	public ItemListPacket(byte[] body) throws PacketException {
		this(body, 0);
	}


	public ItemListPacket(byte[] body, int offset) throws PacketException {
		super(body, offset);
	}


	@Override
	protected void setBody(byte[] body, int offset) throws PacketException {
		super.setBody(body, offset);
		count = ByteUtil.readShortValue(body, offset);
		offset += 2;
		
		// These two bytes are skipped, so items start 4 bytes past offset.
		offset += 2;

		// A negative count is rejected. A positive count needs count full FinanceItems after
		// the header, or the read below would run past the array.
		if (count < 0 || (count > 0 && body.length - offset < count * FinanceItem.SIZE)) {
			throw new PacketException("Invalid item count in ItemListPacket: " + count);
		}

		// Example: count 3 needs 3 × 160 = 480 bytes after the 4-byte header. With 400 left the
		// check above throws. With 500 left, three items are read and the last 20 bytes are
		// ignored.
		items = new ArrayList<FinanceItem>(count);
		for (int i = 0; i < count; i++) {
		FinanceItem item = new FinanceItem(body, offset);
		offset += FinanceItem.SIZE;
		items.add(item);
		}
	}
}
