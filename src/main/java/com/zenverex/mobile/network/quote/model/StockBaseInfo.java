/*
 * A packet whose body holds one security's 32-byte GBK name, a 12-byte code and three unsigned
 * 32-bit values. setBody overrides the BasePacket hook: it lets the base class process the body
 * first, then reads the fields from boffset, using 32 + 12 + 4 + 4 + 4 = 56 bytes. The no-argument
 * constructor leaves every field unset.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class StockBaseInfo extends BasePacket {
	private static final long serialVersionUID = 8248303632985589228L;
	private String name;
	private String code;
	private long firstValue, secondValue, thirdValue;

	public StockBaseInfo() {
		super();
	}
	
	public StockBaseInfo(DataHead head,byte[] buffer, int offset) throws PacketException {
		super(head,buffer, offset);
	}
	public StockBaseInfo (byte[] buffer, int offset) throws PacketException {
		super(buffer, offset);
	}
	public StockBaseInfo (byte[] buffer) throws PacketException {
		super(buffer, 0);
	}

	public String getName() {
		return name;
	}

	@Override
	protected void setBody(byte[] buffer, int boffset) throws PacketException {
		super.setBody(buffer, boffset);
		int offset = boffset;
		try {
			// If GBK is unsupported, name stays null, but the offset still moves past all 32
			// bytes.
			this.name = new String(buffer, offset,32, "gbk").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		offset += 32;
		// Unlike the name, the code is decoded with the platform default charset, and trim removes
		// trailing NUL and space padding.
		code = new String(buffer, offset, 12).trim();
		offset += 12;
		firstValue = ByteUtil.readUnsignedInt(buffer, offset);
		offset += 4;
		secondValue = ByteUtil.readUnsignedInt(buffer, offset);
		offset += 4;
		thirdValue = ByteUtil.readUnsignedInt(buffer, offset);
		offset += 4;
	}
	
	public String getCode(){
		return code;
	}
	
	public long getFirstValue(){
		return firstValue;
	}
	
	public long getSecondValue(){
		return secondValue;
	}
	
	public long getThirdValue(){
		return thirdValue;
	}
	
}
