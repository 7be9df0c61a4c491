/*
 * Serves both directions for a list of samples. The sending constructor writes the head, an int
 * record count and each record into a ByteWriter, and keeps the result as payload2, which getBody
 * returns. The receiving path parses a count, clamps it, decodes 24-byte records, and turns each
 * delta into its distance from the previous record's raw delta. payload2 is set only by the
 * sending constructor and by the single-array constructor.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.shares.util.ByteWriter;

import java.util.ArrayList;
import java.util.List;

public class RecordListPacket extends BasePacket{
	private static final long serialVersionUID = 9039827467298870667L;
	private int count;
	private List<SampleRecord> records;
	private byte[] payload2 = null;
	
	/*
	 * Constructor used for creating the packet to be sent
	 * depends on having the complete list of samples to send
	 * 
	 */
	public RecordListPacket(DataHead head
		, List<SampleRecord> records
	) {
		this.head = head; 
		this.records = records;
		// records must be assigned first, because computeSize and copyFrom both iterate it.
		ByteWriter bw = new ByteWriter(computeSize());
		copyFrom(bw);
		// count is set after serializing; copyFrom uses records.size() directly, not this field.
		count = records.size();
		payload2 = bw.getBuffer();
	}

	public RecordListPacket(DataHead h, byte[] b, int i) throws PacketException {
		super(h, b, i);
	}

	public RecordListPacket(byte[] b) throws PacketException {
		this(b, 0);
		// getBody returns this whole input array, starting at offset 0.
		payload2 = b;
	}

	public RecordListPacket(byte[] b, int i) throws PacketException {
		super(b, i);
	}

	public int getCount() {
		return count;
	}
	public void copyFrom(ByteWriter bw)
	{
	    bw.writeBytes(this.head.toByteArray());
		bw.writeInt(this.records.size());
		for (int i = 0; i < this.records.size(); i++)
		{
			this.records.get(i).writeTo(bw);			
		}
	}
	@Override
	protected void setBody(byte[] b, int i) throws PacketException {
		super.setBody(b, i);
		// The count is read as a short from a 4-byte field.
		count = ByteUtil.readShortValue(b, i);
		i = i + 4;
		int available = b.length - i;
		int max = available > 0 ? available / SampleRecord.size : 0;
		if (count < 0) {
			count = 0;
		} else if (count > max) {
			count = max;
		}
		records = new ArrayList<SampleRecord>(count);
		// Raw deltas 100, 130, 125 become 100, 30, 5: each becomes the absolute difference from
		// the previous raw value, not from the adjusted one.
		long previous = 0;
		for(int k = 0; k < count; k++) {
			SampleRecord record = new SampleRecord(b, i);
			i = i + 24;
			long current = record.getDelta();
			record.setDelta(Math.abs(record.getDelta() - previous));
			previous = current;
			records.add(record);
		}
	}
	@Override
	public byte[] getBody()
	{
		return payload2;
	}
	public List<SampleRecord> getRecords() {
		return records;
	}
	
	public int computeSize()
	{
		// Capacity given to the ByteWriter: 20 fixed bytes plus 24 per record, e.g. 3 records
		// gives 92.
		int size = 20;
		for (SampleRecord record : records)
		{
			size += record.getSize();
		}
		return size;
	}
}
