/*
 * Adds to the result parsing of entrust replies by pulling entrustToken out of otherInfos, keeping
 * it on the packet and storing it in TradeSession for the next entrust request.
 */
package com.zenverex.mobile.application.packet.trade;

import com.alibaba.fastjson.JSONObject;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;

/**
 * 带有EntrustToken的交易请求Result
 */
public abstract class EntrustResultPacket<T> extends ResultPacket<T> {
	
	private String entrustToken = null;
	
	@Override
	public void parseTable(JSONObject table) {
		
		// The superclass parse runs before the null check, so it also receives a null table.
		super.parseTable(table);
		
		if( table == null ) {
			return ;
		}
		JSONObject otherInfos = table.getJSONObject("otherInfos");
		if( otherInfos != null ) {
			entrustToken = otherInfos.getString("entrustToken");
			TradeSession.getInstance().setEntrustToken(entrustToken);
		} 
	}
	
	/**
	 * @return the entrustToken
	 */
	public String getEntrustToken2() {
		return entrustToken;
	}

}
