/*
 * Splits a raw finance-indicator response into an 8-byte head and back-to-back 166-byte
 * IndicatorSet records, which are held in a map keyed by each record's code. The record count is
 * not read from the data; it is derived from the bytes left after the head. The two-argument
 * constructor and parse do the same steps. parse always starts at offset 0 and replaces head,
 * count and the map.
 */
package com.zenverex.mobile.network.finance;

import com.zenverex.mobile.network.error.PacketException;
import com.zenverex.mobile.network.quote2.BasePacket;
import com.zenverex.mobile.network.quote2.DataHead;
import com.zenverex.mobile.network.shares.util.ByteUtil;

import java.util.HashMap;
import com.zenverex.mobile.network.quote2.ProtocolConstants;

/**
 * 财务指标数据，由请求得到的字节数据构造，前8个字节为头，其后为每条166字节的定长记录，
 * 按股票代码放在一个HashMap中管理。
 */
public class StockMapPacket extends BasePacket {

	private static final long serialVersionUID = -1703807786969490801L;


	private HashMap<String, IndicatorSet> itemsByCode;
	private short count;

	/**
	 * Only the single-argument constructor sets this field, and getBody returns it; after the
	 * other constructors or parse it stays null.
	 */
	private byte[] rawData;

	public StockMapPacket() {
	}
	
	public StockMapPacket(byte[] body) throws PacketException {
		this(body, 0);
		this.rawData = body;
	}

	/**
	 * 根据给定的byte数组及偏移量构造一个StockMapPacket对象。
	 * 
	 * @param body
	 *            一个原始byte数组
	 * @param offset
	 *            从该数组的offset位置开始截取数据
	 * @throws PacketException
	 *             报文异常
	 */
	public StockMapPacket(byte[] body, int offset) throws PacketException {
		head = new DataHead(body, offset);

		head.setType(ProtocolConstants.TYPE_0801);

		ByteUtil.traceRange(body, offset, 8);
		offset += 8;

		// 每条记录166字节
		int len = (body.length - offset) / 166;
		count = (short) len;
		itemsByCode = new HashMap<String, IndicatorSet>(count);
		for (int i = 0; i < count; i++) {
			IndicatorSet item = new IndicatorSet(body, offset);
			offset += 166;
			// When a code repeats, the later record replaces the earlier one.
			itemsByCode.put(item.getCode(), item);
		}

	}


	public HashMap<String, IndicatorSet> getItems() {
		return itemsByCode;
	}

	public void parse(byte[] body) throws PacketException {
		int offset = 0;

		head = new DataHead(body, offset);
		int len, i;
		head = new DataHead(body, offset);
		head.setType(ProtocolConstants.TYPE_0801);

		ByteUtil.traceRange(body, offset, 8);
		offset += 8;

		len = (body.length - offset) / 166;
		count = (short) len;
		itemsByCode = new HashMap<String, IndicatorSet>(count);
		for (i = 0; i < count; i++) {
			IndicatorSet item = new IndicatorSet(body, offset);
			offset += 166;
			itemsByCode.put(item.getCode(), item);
		}

	}

	@Override
	public byte[] getBody() {
		return rawData;
	}
}
