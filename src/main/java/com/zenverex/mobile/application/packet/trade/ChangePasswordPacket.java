/*
 * Sends a trade-password change under the 600043 function number. Callers set the old password,
 * the new password and an action value, then call buildRequest. It adds these to the common trade
 * parameters and wraps the table in TradeData.
 */
package com.zenverex.mobile.application.packet.trade;

import com.zenverex.mobile.application.packet.trade.model.BaseResult;
import com.zenverex.mobile.network.wfcomm.msg.TradeData;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.Map;

/**
 * 修改交易密码
 */
public class ChangePasswordPacket extends ResultPacket<BaseResult> {
	public static final String OLD_PASSWORD_KEY = "old_passwd";
	public static final String NEW_PASSWORD_KEY = "new_passwd";
	public static final String NEW_PASSWORD_AGAIN_KEY = "new_passwd_again";
	/**
	 * The two action values offered to callers; setAction does not check its argument against them
	 * before it is sent as l_action_in.
	 */
	public static final String ACTION_TYPE_ONE = "1";
	public static final String ACTION_TYPE_TWO = "2";
	
	
	//Fields
	private String oldPassword;
	private String newPassword;
	private String action;
	
	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}
	
	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	@Override
	public void buildRequest() {
		WfPacket packet = new WfPacket();
		// Uses the shared trade message type in place of the fixed system number that the notice
		// packets set.
		packet.setSystemNo(TradeConstants.REQUEST_MSG_TYPE);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo(TradeConstants.FUNC_NO_600043_TEXT);
		
		//通用交易参数
		Map<String, String> message = buildTradeParams();
		// The new password fills both the new and the confirm keys, so the confirmation the server
		// gets always matches what the caller gave.
		message.put(OLD_PASSWORD_KEY, oldPassword);
		message.put(NEW_PASSWORD_KEY, newPassword);
		message.put(NEW_PASSWORD_AGAIN_KEY, newPassword);
		message.put("l_action_in", action);
		
		TradeData data = new TradeData();
		// Parameters go into the TradeData table rather than straight into the unit, as in every
		// trade packet here.
		data.setTable(message);
		unit.setData(data);
		packet.getMessages().add(unit);
		
		// This goes through sendRequest, so the session check in TradePacket applies first.
		sendRequest(packet);
	}
	
	
	/**
	 * @return the oldPassword
	 */
	public String getOldPassword() {
		return oldPassword;
	}
	
	/**
	 * @return the newPassword
	 */
	public String getNewPassword() {
		return newPassword;
	}
	
	/**
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

}
