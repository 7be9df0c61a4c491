/*
 * Splits an index payload into one InfoIndexHead followed by as many whole 256-byte InfoIndex
 * records as fit before the end of the array. The head's count does not drive the loop, so the
 * number of records depends only on the array length.
 */
package com.zenverex.mobile.network.info;

import com.zenverex.mobile.network.error.PacketException;
import java.util.ArrayList;
import java.util.List;

/**
 * InfoIndex负载
 */
public class IndexPacket extends Payload
{

	private InfoIndexHead head;
	private List<InfoIndex> records;

	public IndexPacket(byte[] data) throws PacketException
	{
		this(data, 0);
	}

	public IndexPacket(byte[] data, int offset) throws PacketException
	{
		head = new InfoIndexHead(data, offset);
		int pos = offset + InfoIndexHead.HEAD_SIZE;
		records = new ArrayList<InfoIndex>();
		// The loop stops when a full record no longer fits; e.g. 616 bytes from offset 0 give two
		// records (ending at byte 528), and the trailing 88 bytes are ignored.
		while (pos + InfoIndex.RECORD_SIZE <= data.length)
		{
			InfoIndex tem = new InfoIndex(data, pos);
			pos += InfoIndex.RECORD_SIZE;
			records.add(tem);
		}
	}

	public InfoIndexHead getHead()
	{
		return head;
	}

	public List<InfoIndex> getRecords()
	{
		return records;
	}
}
