/*
 * Decodes a batch of samples: a little-endian int stored as version2, a count field, then 24-byte
 * SampleRecord entries. setBody clamps the count to the records that fit and builds the list.
 * records stays null until setBody has run.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordBatchPacket  extends BasePacket{
	private static final long serialVersionUID = -73524615543409536L;
	private int count;
	private int version2;
	private List<SampleRecord> records;

	public RecordBatchPacket(int size)
	{
		// Delegates to the BasePacket size constructor; no body is parsed, so records stays null.
		super(size);
	}
	public RecordBatchPacket(DataHead h, byte[] b, int i) throws PacketException {
		super(h, b, i);
	}

	public RecordBatchPacket(byte[] b) throws PacketException {
		this(b, 0);
	}

	public RecordBatchPacket(byte[] b, int i) throws PacketException {
		super(b, i);
	}

	public int getCount() {
		return count;
	}
	@Override
	protected void setBody(byte[] b, int i) throws PacketException {
		super.setBody(b, i);
		version2 = ByteUtil.readIntLittleEndian(b, i);
		i = i + 4;
		// Only a short is read, but the count occupies 4 bytes, hence the step of 4.
		count = ByteUtil.readShortValue(b, i);
		i = i + 4;
		int available = b.length - i;
		// e.g. 100 bytes left gives max 4, so a count of 9 becomes 4.
		int max = available > 0 ? available / SampleRecord.size : 0;
		if (count < 0) {
			count = 0;
		} else if (count > max) {
			count = max;
		}
		records = new ArrayList<SampleRecord>(count);
		for(int k = 0; k < count; k++) {
			SampleRecord record = new SampleRecord(b, i);
			// The step of 24 matches SampleRecord.size.
			i = i + 24;
			records.add(record);
		}
	}
	/**
	 * Changes only the reported count; the records list is left as it is.
	 */
	public void setCount(int count) {
		this.count = count;
	}
	public int getVersion2() {
		return version2;
	}
	public List<SampleRecord> getRecords() {
		return records;
	}
}
