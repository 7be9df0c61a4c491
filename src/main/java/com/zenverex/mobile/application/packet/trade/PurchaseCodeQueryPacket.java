/*
 * Looks up subscription code details for one stock under the 600037 function number. It sends the
 * stock code with the common trade parameters for fund account, exchange type and money type. The
 * request goes through sendRequest, so the session check applies.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.PurchaseCodeInfo;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.Map;

/**
 * 根据代码查询申购代码信息
 */
public class PurchaseCodeQueryPacket extends ResultPacket<PurchaseCodeInfo> {
	
	private String stockCode;
	
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
	@Override
	public void buildRequest() {
		WfPacket packet = new WfPacket();
		packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo(TradeConstants.FUNC_NO_600037_TEXT);
		
		//通用交易参数
		Map<String, String> message = buildTradeParams("fund_account", "exchange_type", "money_type");
		
		// Unlike StockCodeQueryPacket, the code is put even when null; HashMap accepts a null
		// value.
		message.put("stock_code", stockCode);
		
		TradeData data = new TradeData();
		data.setTable(message);
		unit.setData(data);
		packet.getMessages().add(unit);
		
		sendRequest(packet);
	}
	
	/**
	 * @return the stockCode
	 */
	public String getStockCode() {
		return stockCode;
	}
}
