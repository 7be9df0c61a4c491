/*
 * Builds the subscription code query under the 600035 function number from the common trade
 * parameters, an optional stock code and the query flag. It returns the packet rather than sending
 * it.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.Map;

/**
 * 申购代码查询
 */
public class StockCodeQueryPacket extends BaseListPacket {
	
	private String stockCode;

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	
	@Override
	protected WfPacket createRequest() {
		WfPacket packet = new WfPacket();
		packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo(TradeConstants.FUNC_NO_600035_TEXT);
		
		Map<String, String> message = buildTradeParams();
		// Without a stock code the stock_code key is left out rather than sent with a null value.
		if(stockCode != null) {
			message.put("stock_code", stockCode);
		}
		
		TradeData data = new TradeData();
		data.setTable(message);
		data.putOtherInfo("query", "true");
		unit.setData(data);
		packet.getMessages().add(unit);
		
		return packet;
	}

}
