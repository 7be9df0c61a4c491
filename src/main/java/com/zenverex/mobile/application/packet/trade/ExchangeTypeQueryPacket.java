/*
 * Builds the exchange list query under the 600038 function number from the common trade parameters
 * plus exchange type, and marks the TradeData as a query in its other info. It returns the built
 * packet instead of calling sendRequest itself.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.Map;

/**
 * 交易所列表查询
 */
public class ExchangeTypeQueryPacket extends BaseListPacket {
	@Override
	public WfPacket createRequest() {
		WfPacket packet = new WfPacket();
		packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo(TradeConstants.FUNC_NO_600038_TEXT);
		
		Map<String, String> message = buildTradeParams("exchange_type");

		TradeData data = new TradeData();
		data.setTable(message);
		data.putOtherInfo("query", "true");
		unit.setData(data);
		packet.getMessages().add(unit);

		return packet;
	}

}
