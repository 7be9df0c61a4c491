/*
 * Builds a list query under the 600039 function number from the common trade parameters plus
 * exchange type, with the query flag in the TradeData other info, and returns the packet without
 * sending it.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.Map;

public class KeywordQueryPacket extends BaseListPacket {
	
	private String keyword;
	private String category;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
	@Override
	public WfPacket createRequest() {
		WfPacket packet = new WfPacket();
		packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);

		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo(TradeConstants.FUNC_NO_600039_TEXT);

		Map<String, String> message = buildTradeParams("exchange_type");

		TradeData data = new TradeData();
		data.setTable(message);
		// The "true" value under query is the same flag the exchange and stock code list queries
		// in this package set.
		data.putOtherInfo("query", "true");
		unit.setData(data);
		packet.getMessages().add(unit);

		// Returns the packet unsent, unlike the buildRequest methods of the result packets, which
		// call sendRequest themselves.
		return packet;
	}
	
	/**
	 * @return the keyword
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}

}
