/*
 * Parses one block of a sector packet: a group code, a record count, a record-length byte, then
 * count records of recordLength bytes each. Each record becomes a SecurityCode added to the
 * owner's stockList, and the code/count pair is put into the owner's indexMap. The owner's
 * collections must therefore exist before this constructor runs.
 */
package com.zenverex.mobile.network.quote.model;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class StockIndexEntry {
	final SectorPacket owner;
	public short code;
	public int count;
	public byte recordLength;
	public String name;

	public StockIndexEntry(SectorPacket owner, byte[] buffer,
			int off) {
		this.owner = owner;
		int offset = off;
		code = ByteUtil.readShortValue(buffer, offset);
		offset += Short.SIZE / 8;
		count = ByteUtil.readIntLittleEndian(buffer, offset);
		offset += Integer.SIZE / 8;
		owner.indexMap.put(code, count);
		recordLength = (byte) (buffer[offset] & 0xff);
		offset++;
		for (int i = 0; i < count; i++) {
			String s;
			// The code text is 4, 5 or 6 bytes long: a zero at byte 5 shortens it to 5, and zeros
			// at both byte 4 and byte 5 shorten it to 4.
			if (buffer[offset + 5] == 0){
				if (buffer[offset + 4] == 0){
					s = new String(buffer, offset, 4);
				} else{
					s = new String(buffer, offset, 5);
				}
			}else{
				 s = new String(buffer, offset, 6);
			}
			SecurityCode sc = new SecurityCode(s, code);
				try {
					// name is overwritten for every record, so after the loop it holds the last
					// record's 16 bytes, untrimmed.
					name = new String(buffer, offset + 6, 16, "gbk");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			owner.stockList.add(sc);
			offset += recordLength;
		}
	}

	public int getLength() {
		return recordLength * count + 2 + Integer.SIZE / 8 + 1;
	}
}
