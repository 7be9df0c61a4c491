/*
 * Reads and writes one 24-byte sample in the field order given below: the constructor decodes from
 * an offset, and writeTo emits the same order through a ByteWriter. Unsigned 32-bit fields are
 * held in longs, so values above 2147483647 stay positive. Decoding forces flag to 1 when
 * timestamp exceeds maxValue, so writing a decoded record back can change that byte. The
 * constructor does no bounds check; the packet classes clamp their counts so each record starts
 * with at least 24 bytes left.
 */
package com.zenverex.mobile.network.quote.quote2.record;

import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.shares.util.ByteWriter;

public class SampleRecord {
	/*
	 * Wire layout (24 bytes):
	 *   short kind
	 *   byte  flag
	 *   byte  level
	 *   4-byte unsigned timestamp
	 *   4-byte unsigned delta
	 *   4-byte unsigned minValue
	 *   4-byte unsigned maxValue
	 *   4-byte unsigned extra
	 */
	public static final int size = 24;	
	private short kind;
	private byte flag;
	private byte level;
	private long timestamp;
	private long delta;
	private long minValue;
	private long maxValue;
	private long extra;
	
	public SampleRecord() { 
	}
	public SampleRecord(byte[] b) {
		this(b, 0);
	}
	public SampleRecord(byte[] b, int i) {
		kind = ByteUtil.readShortValue(b, i);
		i = i + 2;
		// flag and level are single signed bytes, read in order while i advances past each one.
		flag = b[i++];
		level = b[i++];
		timestamp = ByteUtil.readUnsignedInt(b, i);
		i = i + 4;
		delta = ByteUtil.readUnsignedInt(b, i);
		i = i + 4;
		minValue = ByteUtil.readUnsignedInt(b, i); 
		i = i + 4;
		maxValue = ByteUtil.readUnsignedInt(b, i);
		i = i + 4;
		// e.g. timestamp 500 and maxValue 400 set flag to 1, whatever the wire byte held;
		// otherwise the decoded flag is kept.
		if(timestamp > maxValue) {
			flag = 1;
		}
		extra = ByteUtil.readUnsignedInt(b, i);
		i = i + 4;
	}
	public short getKind() {
		return kind;
	}
	public void setLevel(byte level) {
		this.level = level;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Writes in the same order the constructor reads, so the output is 24 bytes.
	 */
	public void writeTo(ByteWriter wr)
	{
		wr.writeShort(kind);
		wr.writeByte(flag);
		wr.writeByte(level);
		wr.writeUnsignedInt(timestamp);
		wr.writeUnsignedInt(delta);
		wr.writeUnsignedInt(minValue);
		wr.writeUnsignedInt(maxValue);
		wr.writeUnsignedInt(extra);		
	}
	public void setKind(short kind) {
		this.kind = kind;
	}
	public byte getFlag() {
		return flag;
	}
	public void setDelta(long delta) {
		this.delta = delta;
	}
	public byte getLevel() {
		return level;
	}
	public void setMinValue(long minValue) {
		this.minValue = minValue;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setMaxValue(long maxValue) {
		this.maxValue = maxValue;
	}
	public long getDelta() {
		return delta;
	}
	public long getMinValue() {
		return minValue;
	}
	public long getMaxValue() {
		return maxValue;
	}
	public long getExtra() {
		return extra;
	}
	/**
	 * computeSize in RecordListPacket adds this per record.
	 */
	public int getSize() { return size; }
}
