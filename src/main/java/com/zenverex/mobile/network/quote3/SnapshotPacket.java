package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;

/**
 * <b>请求快照包</b>
 * @see {@link PriceVolPacket}
 */
public class SnapshotPacket extends BasePacket {
	private static final long serialVersionUID = -4876678459988109537L;

	private byte[] rawBytes;
	private QuoteBlock header;

	public SnapshotPacket(DataHead head, byte[] body, int offset) throws PacketException {
		super(head, body, offset);
	}

	public SnapshotPacket(byte[] data, int offset) throws PacketException {
		super(data, offset);
	}

	public SnapshotPacket(byte[] data) throws PacketException {
		this(data, 0);
	}

	public QuoteBlock getHeader() {
		return header;
	}

	public void setRawBytes(byte[] bytes) {
		rawBytes = bytes;
	}

	@Override
	protected void setBody(byte[] body, int offset) throws PacketException {
		super.setBody(body, offset);
		// the code is the last 8 bytes of the head, and the block follows the head
		SecurityCode code = new SecurityCode(body, offset - 8);
		head.setCode(code);
		// The block starts right after the 8-byte code.
		header = new QuoteBlock(body, offset, head.getCode());
	}

	@Override
	public byte[] getBody() {
		return rawBytes;
	}

}
