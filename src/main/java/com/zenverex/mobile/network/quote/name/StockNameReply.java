/*
 * Parses a name reply body made of a 4-byte int that packs a status and a quantity, followed by a
 * GBK-encoded name running to the end of the buffer.
 */
package com.zenverex.mobile.network.quote.name;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.io.UnsupportedEncodingException;

public class StockNameReply extends BasePacket {
	private static final long serialVersionUID = -1137267090485682876L;
	private int status;
	private int quantity;
	private String name;

	public StockNameReply(DataHead head, byte[] buf, int off) throws PacketException {
		super(head, buf, off);
	}

	public StockNameReply(byte[] buf) throws PacketException {
		super(buf, 0);
	}

	public StockNameReply(byte[] buf, int off) throws PacketException {
		super(buf, off);
	}

	public int getStatus() {
		return status;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	protected void setBody(byte[] buf, int off) throws PacketException {
		super.setBody(buf, off);

		int pos = off;

		// 低 2 位为状态，其余位为数量
		int val = ByteUtil.readIntLittleEndian(buf, pos);
		ByteUtil.traceRange(buf, pos, 4);
		// The low two bits give the status: 0 and 1 are kept, and 2 or 3 become −1. E.g. 13
		// (binary 1101) gives status 1 and quantity 3, while 14 gives status −1 and quantity 3.
		this.status = val & 3;
		if (this.status > 1) {
			this.status = -1;
		}
		// Arithmetic shift, so a negative int yields a negative quantity.
		quantity = val >> 2;
		pos += 4;
		try {
			// Decodes everything from pos to the end of buf and trims leading and trailing
			// characters up to the space character, including NUL padding. If GBK is unavailable,
			// the name stays unset.
			setName(new String(buf, pos, buf.length - pos, "gbk").trim());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getName() {
		return name;
	}
}
