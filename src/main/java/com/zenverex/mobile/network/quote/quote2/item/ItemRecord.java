/*
 * Decodes one item entry: an 8-byte SecurityCode at the start, then two floats at offsets 8 and
 * 12. The static entrySize is shared across all instances and is what ItemListPacket uses to step
 * and bound its entries.
 */
package com.zenverex.mobile.network.quote.quote2.item;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

public class ItemRecord {
	/**
	 * Changing this alters how ItemListPacket steps through entries, but the constructor still
	 * reads fixed offsets 0, 8 and 12.
	 */
	public static int entrySize = 16;
	private SecurityCode code;
	private Float lowValue;
	private Float highValue;
	
	public ItemRecord(byte[] buf, int i) throws PacketException {
		code = new SecurityCode(buf, i);
		i = i + 8;
		lowValue = ByteUtil.readFloat(buf, i);
		i = i + 4;
		highValue = ByteUtil.readFloat(buf, i); 	
	}
	
	public static void setEntrySize(int entrySize) {
		ItemRecord.entrySize = entrySize;
	}
	public static int getEntrySize() {
		return entrySize;
	}
	public SecurityCode getCode() {
		return code;
	}
	public void setCode(SecurityCode code) {
		this.code = code;
	}
	public void setLowValue(Float lowValue) {
		this.lowValue = lowValue;
	}
	
	public void setHighValue(Float highValue) {
		this.highValue = highValue;
	}
	
	public Float getLowValue() {
		return lowValue;
	}
	public Float getHighValue() {
		return highValue;
	}
}
