/*
 * Decodes the 16-byte head that precedes InfoIndex records: an 8-byte name, a type byte, a version
 * byte and a short count, with bytes 12 to 15 left unread. The setters can replace the values
 * after decoding.
 */
package com.zenverex.mobile.network.info;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.shares.util.ByteUtil;

/**
 * InfoIndexHead: InfoIndex头
 */
public class InfoIndexHead
{

	/** InfoIndex头大小(16) */
	public static final int		HEAD_SIZE	= 16;

	/** 大市场名称 */
	private String				name;
	/** 大市场类型 */
	private byte				type;
	/** 大市场资讯版本 */
	private byte				version;
	/** InfoIndex数量 */
	private short				count;

	public InfoIndexHead(byte[] origin) throws PacketException
	{
		this(origin, 0);
	}

	public InfoIndexHead(byte[] origin, int start) throws PacketException
	{
		// Throws when fewer than 16 bytes remain from start; e.g. a 20-byte array accepts start 0
		// to 4.
		if (origin.length < (start + HEAD_SIZE))
		{
			throw new PacketException("Can't Constructs InfoIndexHead Object");
		}
		int pos = start;
		this.name = new String(origin, pos, 8).trim();
		pos += 8;
		this.type = origin[pos++];
		this.version = origin[pos++];
		// count comes from bytes start+10 and start+11. IndexPacket does not use it to decide how
		// many records to read.
		this.count = ByteUtil.readShortValue(origin, pos);
	}

	public String getName()
	{
		return name;
	}

	public void setType(byte type)
	{
		this.type = type;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setCount(short count)
	{
		this.count = count;
	}

	public byte getType()
	{
		return type;
	}

	public void setVersion(byte version)
	{
		this.version = version;
	}

	public byte getVersion()
	{
		return version;
	}

	public short getCount()
	{
		return count;
	}
}
