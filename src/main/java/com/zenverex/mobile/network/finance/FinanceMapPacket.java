/*
 * Parses a packet body made of a 2-byte record count, 2 skipped bytes and then that many 168-byte
 * CurrentFinanceData records, which are stored in a map keyed by each record's security code.
 */
package com.zenverex.mobile.network.finance;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.HashMap;

public class FinanceMapPacket extends BasePacket {

	private static final long serialVersionUID = 4937190743259800601L;

	private short count;

	private HashMap<String, CurrentFinanceData> itemsByCode;

	public FinanceMapPacket(DataHead head, byte[] body, int offset)
			throws PacketException {
		super(head, body, offset);
	}

	public FinanceMapPacket(byte[] body) throws PacketException {
		this(body, 0);
	}


	public FinanceMapPacket(byte[] body, int offset) throws PacketException {
		super(body, offset);
	}

	public CurrentFinanceData findItem(SecurityCode stock) {
		CurrentFinanceData item = null;
		return item;
	}

	public short getCount() {
		return count;
	}

	@Override
	protected void setBody(byte[] body, int offset) throws PacketException {
		super.setBody(body, offset);
		
		// count is a signed short, and a negative value is rejected below before it sizes the map.
		this.count = ByteUtil.readShortValue(body, offset);
		offset += 2;
		
		// These two bytes are skipped, so the first record starts 4 bytes past offset.
		offset += 2;

		if (count < 0) {
			throw new PacketException("Invalid item count in FinanceMapPacket: " + count);
		}

		// Records are read back to back, and each one checks its own length, so a count larger
		// than the data raises PacketException from CurrentFinanceData. When a code repeats, only
		// the last record with that code is kept.
		this.itemsByCode = new HashMap<String, CurrentFinanceData>(count);
		for (int i = 0; i < count; i++) {
		CurrentFinanceData item = new CurrentFinanceData(body, offset);
		offset += CurrentFinanceData.SIZE;
		this.itemsByCode.put(item.getStock().getCode(), item);
		}
	}
}
