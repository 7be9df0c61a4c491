/*
 * Decodes a response whose body is a count, a flag, and that many StockGroup records of varying
 * size. setBody reads them in order and moves the offset by each group's own getLength, so one
 * group must be fully parsed before the next group's start is known. The constructor that takes a
 * head parses the body from position DataHead.LENGTH in the buffer, whatever offset was passed in.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupListPacket extends BasePacket implements Cloneable {
	private static final long serialVersionUID = 6955405623257266155L;
	
	private short count;
	private short flag;
	private List<StockGroup> groups;
	
	public GroupListPacket(DataHead head, byte[] buffer, int offset) throws PacketException{
		super(head, buffer, offset);
		this.head = head;
		// the body starts right after the 16-byte head
		setBody(buffer, DataHead.LENGTH);
	}
	
	public GroupListPacket(byte[] buffer) throws PacketException{
		this(buffer, 0);
	}
	
	public GroupListPacket(byte[] buffer, int offset) throws PacketException {
		super(buffer, offset);
	}

	public short getCount() {
		return count;
	}

	public void setGroups(List<StockGroup> groups) {
		this.groups = groups;
	}

	public void setCount(short count) {
		this.count = count;
	}
	
	
	@Override
	protected void setBody(byte[] buffer, int boffset)  throws PacketException{
			super.setBody(buffer, boffset);
			int offset = boffset;
			this.count = ByteUtil.readShortValue(buffer, offset);
			offset += Short.SIZE / 8 ;
			this.flag = ByteUtil.readShortValue(buffer, offset);
			offset += Short.SIZE / 8 ;
			// A negative count makes the ArrayList constructor throw IllegalArgumentException, and
			// a count of zero gives an empty list because the loop never runs.
			this.groups = new ArrayList<StockGroup>(count);
			for(int i = 0; i < this.count; i++) {
				StockGroup group = new StockGroup(buffer, offset);
				// Groups differ in length, so the next start comes from the parsed group; for
				// example, a 300-byte group that starts at 20 puts the next group at 320.
				offset += group.getLength();
				groups.add(group);
			}
	}
	

	public void setFlag(short flag) {
		this.flag = flag;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public short getFlag() {
		return flag;
	}

	public List<StockGroup> getGroups() {
		return groups;
	}
}
