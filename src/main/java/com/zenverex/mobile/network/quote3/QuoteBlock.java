package com.zenverex.mobile.network.quote3;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.SecurityCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Snapshot body: a fixed 124-byte header followed by trade records running to the end of the
 * array.
 */
public class QuoteBlock
{
	private QuoteHeader header;
	private List<TradeRecord> records;

	public QuoteBlock(byte[] body, int offset, SecurityCode code)
			throws PacketException
	{
		this.header = new QuoteHeader(body, offset, code);
		offset += QuoteHeader.SIZE;

		int limit = body.length;
		records = new ArrayList<TradeRecord>(5);

		// A record that exactly fills the rest of the array is parsed. Example: 40 bytes
		// left gives two 20-byte records. Trailing partial bytes are ignored.
		while ((limit - offset) >= TradeRecord.SIZE)
		{
			records.add(new TradeRecord(body, offset));
			offset += TradeRecord.SIZE;
		}
	}

	public QuoteHeader getHeader()
	{
		return header;
	}

	public void setHeader(QuoteHeader header)
	{
		this.header = header;
	}

	public void setRecords(List<TradeRecord> records)
	{
		this.records = records;
	}

	public List<TradeRecord> getRecords()
	{
		return records;
	}
}
