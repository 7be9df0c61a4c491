/*
 * Places an IPO subscription order under the 600034 function number. It sends the stock code,
 * price and amount on top of the common trade parameters with fund account, exchange type and
 * money type. The entrust token last stored in TradeSession travels in the other-info section.
 * Because the class extends EntrustResultPacket, the token in the reply replaces the stored one
 * for the next order.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.BaseResult;
import com.zenverex.mobile.application.packet.trade.model.TradeSession;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.Map;

/**
 * IPO申购
 */
public class EntrustOrderPacket extends EntrustResultPacket<BaseResult> {
	
	private String stockCode;
	private String stockPrice;
	private String applyAmount;
	
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/**
	 * @param stockPrice the stockPrice to set
	 */
	public void setStockPrice(String stockPrice) {
		this.stockPrice = stockPrice;
	}

	/**
	 * @param applyAmount the applyAmount to set
	 */
	public void setApplyAmount(String applyAmount) {
		this.applyAmount = applyAmount;
	}

	@Override
	public void buildRequest() {
		WfPacket packet = new WfPacket();
		packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo(TradeConstants.FUNC_NO_600034_TEXT);
		
		//通用交易参数
		Map<String, String> message = buildTradeParams("fund_account", "exchange_type", "money_type");
		
		//特殊交易参数
		message.put("stock_code", stockCode);
		// Price and amount are passed as strings exactly as set; no formatting or range check
		// happens here.
		message.put("stock_price", stockPrice);
		message.put("apply_amount", applyAmount);
		
		TradeData data = new TradeData();
		// Read when the request is built, so it carries whatever token TradeSession holds from the
		// latest entrust reply.
		data.putOtherInfo("entrustToken", TradeSession.getInstance().getEntrustToken());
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
	
	/**
	 * @return the stockPrice
	 */
	public String getStockPrice() {
		return stockPrice;
	}
	
	/**
	 * @return the applyAmount
	 */
	public String getApplyAmount() {
		return applyAmount;
	}
}
