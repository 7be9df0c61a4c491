/*
 * Decodes a reply body: a count, a flags short, then up to count entries placed back to back. The
 * head's getExtra() value picks the entry type. A value of 1 parses DataRecord entries into
 * dataRecords, and any other value parses FramedPacket entries into items, each step advancing by
 * the entry's length(). Both lists are created in setBody, so their getters return null before it
 * runs.
 */
package com.zenverex.mobile.network.response;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.core.quote2.record.DataRecord;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class ReplyPacket extends BasePacket {
	private static final long serialVersionUID = -1320735597014288430L;
	private short count;
	private short flags;

	private List<FramedPacket> items;
	private List<DataRecord> dataRecords;

	public ReplyPacket(DataHead head, byte[] stream, int offset)
			throws PacketException {
		super(head, stream, offset);
	}

	public ReplyPacket(byte[] stream) throws PacketException {
		this(stream, 0);
	}

	public ReplyPacket(byte[] stream, int offset) throws PacketException {
		super(stream, offset);
	}

	private void addItem(FramedPacket record) {
		this.items.add(record);
	}

	private void addDataRecord(DataRecord dataRecord) {
		this.dataRecords.add(dataRecord);
	}

	public List<FramedPacket> getItems() {
		return this.items;
	}

	public void setCount(short count) {
		this.count = count;
	}

	@Override
	protected void setBody(byte[] stream, int offset) throws PacketException {
		super.setBody(stream, offset);

		int position = offset;
		this.count = ByteUtil.readShortValue(stream, position);
		position += 2;

		this.flags = ByteUtil.readShortValue(stream, position);
		position += 2;

		// A negative count gives capacity 0 instead of failing ArrayList, and the loop then does
		// nothing.
		int capacity = Math.max(this.count, 0);
		this.items = new ArrayList<FramedPacket>(capacity);
		this.dataRecords = new ArrayList<DataRecord>(capacity);
		// Parsing stops after count entries or once the next start reaches the stream end; only
		// the start position is checked.
		for (int i = 0; i < this.count && position < stream.length; i++) {
			// The head is read on each pass; while it stays the same, one list takes every entry
			// and the other stays empty.
			if (this.head.getExtra() == 1) {
				DataRecord record = new DataRecord(stream, position);
				position += record.length();

				addDataRecord(record);
			} else {
				FramedPacket record = new FramedPacket(stream, position);
				position += record.length();

				addItem(record);
			}

		}
	}

	public List<DataRecord> getDataRecords() {
		return this.dataRecords;
	}

	public short getCount() {
		return this.count;
	}

	public short getFlags() {
		return this.flags;
	}

}
