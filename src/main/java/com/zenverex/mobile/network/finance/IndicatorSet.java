package com.zenverex.mobile.network.finance;

import com.zenverex.mobile.network.error.PacketException;

/**
 * One 166-byte finance record of a StockMapPacket: a 6-byte ASCII code (NUL-padded) followed by a
 * 160-byte FinanceItem (u32 date, 39 floats).
 */
public class IndicatorSet {

	/**
	 * Byte length of one record: 6 bytes of code plus 160 bytes of FinanceItem.
	 */
	public final static int SIZE = 166;

	private String code;

	private FinanceItem item;

	public IndicatorSet(byte[] body, int offset) throws PacketException {
		// The whole 166-byte record, code and item alike, must lie inside body.
		if (body.length < offset + SIZE)
			throw new PacketException("Can't construct IndicatorSet object");
		code = new String(body, offset, 6).trim();
		// trim already drops trailing NUL padding, since NUL is below U+0020; this cuts at a NUL
		// that still has other bytes after it.
		int index = code.indexOf(0);
		if (index >= 0)
			code = code.substring(0, index);
		// The FinanceItem starts right after the 6-byte code.
		item = new FinanceItem(body, offset + 6);
	}

	public String getCode() {
		return code;
	}

	/**
	 * The index-th of the 39 values (0-based); 8 is the circulating share capital.
	 */
	public float getValue(int index) {
		return item.getValues()[index];
	}
}
