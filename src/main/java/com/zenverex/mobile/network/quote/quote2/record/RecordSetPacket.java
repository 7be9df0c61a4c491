/*
 * Decodes a set of samples: a 2-byte size, 2-byte flags, then 24-byte SampleRecord entries. The
 * number decoded is the smaller of size and the records that fit in the remaining bytes. getRecord
 * gives bounds-checked access by index.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordSetPacket  extends BasePacket {
	private static final long serialVersionUID = -5033544866179462138L;

	private short flags;
	private List<SampleRecord> records;

	public RecordSetPacket(DataHead h, byte[] b, int i) throws PacketException {
		super(h, b, i);
	}

	public RecordSetPacket(byte[] b) throws PacketException {
		this(b, 0);
	}

	public RecordSetPacket(byte[] b, int i) throws PacketException {
		super(b, i);
	}

	public List<SampleRecord> getRecords() {
		return records;
	}

	@Override
	protected void setBody(byte[] b, int i)
			throws PacketException {
		super.setBody(b, i);
		short size = ByteUtil.readShortValue(b, i);
		i = i + 2;
		flags = ByteUtil.readShortValue(b, i);
		i = i + 2;
		int available = b.length - i;
		int max = available > 0 ? available / SampleRecord.size : 0;
		// e.g. size 10 with 50 bytes left gives max 2, so 2 records; a negative size gives none.
		int count = size < 0 ? 0 : Math.min(size, max);
		records = new ArrayList<SampleRecord>();
		for(int k = 0; k < count; k++) {
			SampleRecord record = new SampleRecord(b, i);
			records.add(record);
			i = i + 24;
		}
	}

	public SampleRecord getRecord(int i) {
		// Out-of-range indexes return null instead of throwing.
		return i > -1 && i < records.size() ? records.get(i) : null;
	}

	public int getFlags() {
		return flags;
	}
}
