/*
 * Decodes a fixed 32-byte security record: a name of up to 16 GBK bytes, an 8-byte SecurityCode,
 * and two unsigned ints stored as priceA and priceB. StockGroup creates these records in sequence
 * and sets prev and next, so callers can walk to neighbouring records without the list. Aliases
 * are never read from the buffer; they come only from setAliases.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class StockInitInfo {

	private String name;
	private List<String> aliases = null;
	private SecurityCode info;
	private long priceA;
	private long priceB;
	
	private StockInitInfo prev = null;
	private StockInitInfo next = null;
	public final static int SIZE = 32;

	public StockInitInfo() {
		super();
	}

	public StockInitInfo(byte[] buffer) throws PacketException {
		this(buffer, 0);
	}

	public int getSize(){
		return 32;
	}

	public StockInitInfo(byte[] buffer, int start) throws PacketException {
		if (buffer.length < start + SIZE)
			throw new PacketException("Can't Constructs StockInitInfo Object");
		int offset = start;
		try {
			// the name ends at the first NUL byte and takes at most 16 bytes
			for (int i = offset; i < buffer.length; i++) {
				// For example, bytes 'A', 'B', NUL give a 2-byte name, and a NUL right at offset
				// gives an empty string. Sixteen non-NUL bytes reach i - offset == 15 and take all
				// 16 bytes; the length check ensures those 16 bytes exist.
				if (buffer[i] == 0) {
					this.name = new String(buffer, offset, i - offset, "GBK");
					break;
				} else if (i - offset == 15)
				{
					this.name = new String(buffer, offset, 16, "GBK");
					break;
				}
			}
			// name is null here only when GBK decoding failed.
			if (name != null)
				name = name.trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The offset always moves 16 bytes, however long the name turned out to be.
		offset += 16;
		info = new SecurityCode(buffer, offset);
		offset += 8;

		priceA = ByteUtil.readUnsignedInt(buffer, offset);
		offset += Integer.SIZE / 8;
		priceB = ByteUtil.readUnsignedInt(buffer, offset);
		offset += Integer.SIZE / 8;
		// Evaluated only when assertions are enabled; 16 + 8 + 4 + 4 = 32 matches getSize.
		assert getSize() == offset - start;
	}

	public void setPriceA(long priceA) {
		this.priceA = priceA;
	}

	public void setInfo(SecurityCode info) {
		this.info = info;
	}

	public void setPrev(StockInitInfo prev) {
		this.prev = prev;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAliases(List<String> aliases) {
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	public void setPriceB(long priceB) {
		this.priceB = priceB;
	}

	public void setNext(StockInitInfo next) {
		this.next = next;
	}
	
	public SecurityCode getInfo() {
		return info;
	}

	public long getPriceA() {
		return priceA;
	}

	public long getPriceB() {
		return priceB;
	}

	public String getFirstAlias() {
		// Returns an empty string when no aliases were set; a non-null empty list would throw
		// IndexOutOfBoundsException.
		return aliases == null ? "" : aliases.get(0);
	}

	public List<String> getAliases() {
		return aliases;
	}

	public StockInitInfo getPrev() {
		return prev;
	}

	public StockInitInfo getNext() {
		return next;
	}

	@Override
	public String toString() {
		return (info == null ? null : info.toString()) + " " + name;
	}
}
