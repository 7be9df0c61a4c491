/*
 * Decodes a body made of a single unsigned 32-bit timestamp and holds it in a long, so values
 * above 2147483647 stay positive. setTimestamp changes only the field, not any stored bytes.
 */
package com.zenverex.mobile.network.quote.quote2.timestamp;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class TimestampPacket  extends BasePacket {
	private static final long serialVersionUID = -1770386643677035890L;
	
	private long timestamp;
	
	public TimestampPacket(DataHead h, byte[] b, int i) throws PacketException {
		super(h, b, i);
	}
	public TimestampPacket(byte[] b) throws PacketException {
		this(b, 0);
	}
	public TimestampPacket(byte[] b, int i) throws PacketException {
		super(b, i);
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	@Override
	protected void setBody(byte[] b, int i) throws PacketException {
		super.setBody(b, i);
		
		// Reads at the body offset i after the base class has handled its part; nothing follows
		// the 4 bytes.
		timestamp = ByteUtil.readUnsignedInt(b, i);
	}
}
