/*
 * Represents one protocol packet: header fields that the codec reads and writes at fixed offsets,
 * plus the list of message units sent as its body. getHandler supplies the WfPacketCodec used to
 * frame it. Each new instance draws a packet id from IdGenerator, and getPacketId, getMsgId and
 * getType all return that same id.
 */
package com.zenverex.mobile.network.wfcomm.msg;

import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.shares.response2.Protocol;
import com.zenverex.mobile.network.shares.util.IdGenerator;

import java.util.ArrayList;
import java.util.List;

public class WfPacket extends Message2
{
	/**
	 * Header size in bytes, not counting the 2-byte magic and 4-byte length prefix the codec adds;
	 * encode writes bytes 0-9 and leaves bytes 10-17 zero.
	 */
	public static final int	HEADER_LENGTH		= 18;
	private static final long serialVersionUID	= 5389993238759551646L;
	private byte			branchNo;
	private byte			compressed			= 0;			// 0 没有压缩,1 压缩
	private byte			eventType;
	private byte			flags				= 0;
	private List<WfMessageUnit>	messages			= new ArrayList<WfMessageUnit>();
	/**
	 * Narrowed to short, so ids outside the short range wrap around; decode overwrites it with the
	 * id found in the received header.
	 */
	private short			packetId			= (short) IdGenerator.nextId();
	private byte[]			payload3;
	private byte[]			reserved;
	private short			systemNo;
	private byte			version3			= 0x01;

	public WfPacket()
	{
	}

	public void setBranchNo(byte branchNo)
	{
		this.branchNo = branchNo;
	}

	public void setMessages(List<WfMessageUnit> messages)
	{
		this.messages = messages;
	}

	public void setPacketId(short packetId)
	{
		this.packetId = packetId;
	}

	public int getPacketId()
	{
		return packetId;
	}

	/**
	 * Same as getPacketId; requests are matched to their replies by this id.
	 */
	public int getMsgId()
	{
		return packetId;
	}

	public void setPayload(byte[] payload)
	{
		this.payload3 = payload;
	}

	public byte[] getReserved()
	{
		return reserved;
	}

	/**
	 * Returns the packet id, which encode writes into header bytes 8-9.
	 */
	@Override
	public int getType()
	{
		return packetId;
	}

	public void setEventType(byte eventType)
	{
		this.eventType = eventType;
	}

	public void setSystemNo(short systemNo)
	{
		this.systemNo = systemNo;
	}

	public void setReserved(byte[] reserved)
	{
		this.reserved = reserved;
	}

	@Override
	public Protocol getHandler()
	{
		return new WfPacketCodec();
	}

	public void setVersion(byte version)
	{
		this.version3 = version;
	}

	public List<WfMessageUnit> getMessages()
	{
		return messages;
	}

	public void setCompressed(byte compressed)
	{
		this.compressed = compressed;
	}

	/**
	 * Exposes the system number here, not the message content.
	 */
	@Override
	public Object getData()
	{
		return systemNo;
	}

	public void setFlags(byte flags)
	{
		this.flags = flags;
	}

	public byte getBranchNo()
	{
		return branchNo;
	}

	public byte getEventType()
	{
		return eventType;
	}

	/**
	 * Cast to byte, so more than 127 messages wraps, e.g. 200 messages read as -56.
	 */
	public byte getMessageCount()
	{
		return (byte) messages.size();
	}

	public byte getVersion3()
	{
		return version3;
	}

	public byte getCompressed()
	{
		return compressed;
	}

	public byte[] getPayload2()
	{
		return payload3;
	}

	public short getSystemNo()
	{
		return systemNo;
	}

	public byte getFlags()
	{
		return flags;
	}

	public int headerLength()
	{
		return HEADER_LENGTH;
	}

	@Override
	public String toString()
	{
		// Event type 0 prints one label, and every other value prints the second label.
		return "systemNo=" + systemNo + "; branchNo=" + branchNo + "; eventType=" + (eventType == 0 ? "\u8bf7\u6c42" : "\u5e94\u7b54")
				+ "; packetId=" + packetId
				+ "; " + messages.toString();
	}
}
