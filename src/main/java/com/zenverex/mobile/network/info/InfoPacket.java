/*
 * Parses an info message body. BasePacket's own body handling runs first, then an InfoHeader of
 * LENGTH bytes, a 4-byte record count, and a payload whose class is picked from the type in the
 * inherited head. Index types give IndexPacket, type 0503 gives StringListPayload keyed by the
 * header's F10 path, several types keep the raw bytes, and any other type leaves body2 null. Once
 * setBody has run, the getters expose these parts.
 */
package com.zenverex.mobile.network.info;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;
import com.zenverex.mobile.network.quote2.ProtocolConstants;

public class InfoPacket extends BasePacket
{
	private static final long	serialVersionUID	= -3412213839723520722L;
	/** InfoHeader */
	private InfoHeader			header;

	/** 资讯记录数 */
	private int					recordCount;
	/** 负载体2 */
	private Payload				body2;

	public InfoPacket(DataHead dataHead, byte[] body, int offset) throws PacketException
	{
		super(dataHead, body, offset);
	}

	public InfoPacket(byte[] packet) throws PacketException
	{
		this(packet, 0);
	}

	public InfoPacket(byte[] packet, int offset) throws PacketException
	{
		super(packet, offset);
	}

	public InfoHeader getHeader()
	{
		return header;
	}

	@Override
	protected void setBody(byte[] packet, int offset) throws PacketException
	{
		super.setBody(packet, offset);
		// The header starts at the body offset, so the record count sits at offset+400 and the
		// payload starts at offset+404.
		header = new InfoHeader(packet, offset);
		offset += InfoHeader.LENGTH;
		// 获取记录条数
		this.recordCount = ByteUtil.readIntLittleEndian(packet, offset);
		// 下边是包体
		offset += 4;

		ByteUtil.traceRange(packet, offset, packet.length - offset);
		switch (head.getType())
		{
			case ProtocolConstants.TYPE_0501:
			case ProtocolConstants.TYPE_0502:
				body2 = new IndexPacket(packet, offset);
				break;
			case ProtocolConstants.TYPE_0503:
				// NumberFormatException from a non-numeric path entry is also an
				// IllegalArgumentException. So it is reported as PacketException, as is a path
				// list too long for the data.
				try
				{
					body2 = new StringListPayload(header.getF10Path(), packet, offset);
				}
				catch (IllegalArgumentException e)
				{
					throw new PacketException("Can't Constructs StringListPayload Object");
				}
				break;
			case ProtocolConstants.TYPE_0505:
			case ProtocolConstants.TYPE_0806:
			case 2065:
			case 2067:
				body2 = new RawPayload(packet, offset);
				break;
			case ProtocolConstants.TYPE_0507:
				body2 = new RawPayload(packet, offset);
				break;
			// For an unlisted type body2 stays null, so callers of getBody2 must check for null.
			default:
				// 未知推送报文
				break;
		}
	}

	/**
	 * Returns the int count widened to long.
	 */
	public long getRecordCount()
	{
		return recordCount;
	}

	public Payload getBody2()
	{
		return body2;
	}
}
