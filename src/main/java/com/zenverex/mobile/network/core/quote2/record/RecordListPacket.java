/*
 * Decodes a packet body holding a count, a flags short and a run of DataRecord entries placed back
 * to back. setBody reads the two shorts, then parses entries, stepping by each one's length().
 * records stays null until setBody has run, and both find methods return null in that case.
 * Lookups scan in list order and return the first match.
 */
package com.zenverex.mobile.network.core.quote2.record;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class RecordListPacket extends BasePacket {
	private static final long serialVersionUID = -4034927876833354714L;
	private short count;
	private short flags;
	private List<DataRecord> records;

	public RecordListPacket(DataHead head, byte[] stream, int offset)
			throws PacketException {
		super(head, stream, offset);
	}

	public RecordListPacket(byte[] stream) throws PacketException {
		this(stream, 0);
	}

	public RecordListPacket(byte[] stream, int offset) throws PacketException {
		super(stream, offset);
	}

	private void addRecord(DataRecord record) {
		this.records.add(record);
	}

	/**
	 * Matches each record's header with SecurityCode.equals; a null argument returns null.
	 */
	public DataRecord findRecord(SecurityCode header) {
		DataRecord result = null;
		if ((header != null) && (this.records != null)
				&& (!this.records.isEmpty())) {
			for (DataRecord record : this.records) {
				if (header.equals(record.getHeader())) {
					result = record;
					break;
				}
			}
		}
		return result;
	}

	public DataRecord findRecordByCode(String code) {
		DataRecord result = null;

		if ((code != null) && (code.length() != 0) && (this.records != null)
				&& (!this.records.isEmpty())) {
			for (DataRecord record : this.records) {
				if (code.equals(record.getHeader().getCode())) {
					result = record;
					break;
				}
			}
		}
		return result;
	}

	public List<DataRecord> getRecords() {
		return this.records;
	}

	protected void setCount(short count) {
		this.count = count;
	}

	@Override
	protected void setBody(byte[] stream, int offset) throws PacketException {
		super.setBody(stream, offset);

		// Reading restarts at the offset given to the parent, not after anything super.setBody
		// consumed.
		int position = offset;
		this.count = ByteUtil.readShortValue(stream, position);
		position += 2;

		this.flags = ByteUtil.readShortValue(stream, position);
		position += 2;

		// Math.max keeps a negative count from failing the ArrayList constructor; the loop below
		// then runs zero times.
		this.records = new ArrayList<DataRecord>(Math.max(this.count, 0));
		// The guard checks only where an entry starts; with count 3 and 172-byte entries, they
		// start at offset+4, +176 and +348.
		for (int i = 0; i < this.count && position < stream.length; i++) {
			DataRecord record = new DataRecord(stream, position);
			position += record.length();
			addRecord(record);
		}
	}

	public short getCount() {
		return this.count;
	}

	@Deprecated
	protected short getFlags() {
		return this.flags;
	}
}
