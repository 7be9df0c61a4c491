/*
 * Collects code/value pairs as IndexEntry items and encodes them one after another, each as 2
 * bytes of code followed by 4 bytes of value, with the offset stepping by 6. When no entry has
 * been added, the list stays null and both getLength and toByteArray handle that as zero entries.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.quote2.Encodable;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexList implements Encodable{
	
	private List<IndexEntry> entries;

	public IndexList() {
	}

	
	public void reset(){
		
	}
	
	public void setEntries(List<IndexEntry> entries) {
		this.entries = entries;
	}
	
	/**
	 * The list is created on the first add, so an instance that never gets an entry encodes to an
	 * empty array.
	 */
	public void addEntry(short code, int value){
		if(null == entries){
			entries = new ArrayList<IndexEntry>();
		}
		entries.add(new IndexEntry(code, value));
	}
	
	@Override
	public int getLength() {
		return entries == null ? 0 : IndexEntry.SIZE * entries.size();
	}

	@Override
	public byte[] toByteArray() {
		byte[] buf = new byte[getLength()];
		int offset = 0;
		if(null != entries)
		for(IndexEntry item : entries){
			System.arraycopy(ByteUtil.shortToBytes(item.code), 0, buf, offset,
					2);
			offset += 2;
			System.arraycopy(ByteUtil.intToBytes4(item.value), 0, buf, offset,
					4);
			offset += 4;
		}
		return buf;
	}
}
