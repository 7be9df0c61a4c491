/*
 * Registers the device with the server under function regiest, sending the client type, client
 * version, a fixed registration source and the device token. When a non-blank account has been
 * set, the account and a level flag are added too. Otherwise both are left out and level is
 * ignored.
 */
package com.zenverex.mobile.application.packet.misc.notice;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.ArtworkCommonPacket;
import com.zenverex.mobile.model.message.RegisterResult;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册请求包
 */
public class RegisterPacket extends ArtworkCommonPacket<RegisterResult> {

	private String account;
	
	private String level;

	/**
	 * @param level
	 *            用户级别："0" 时发送 "0"，否则发送 "1"
	 */
	public void setLevel(String level){
		this.level=level;
	}
	
	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public void buildRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("clientType", WfatcApplication.clientType);
		
		// A null or whitespace-only version name falls back to a fixed version string, so
		// clientVersion is always present.
		if(WfatcApplication.versionName!=null&&WfatcApplication.versionName.trim().length()!=0){
			params.put("clientVersion", WfatcApplication.versionName);
		}else{
			params.put("clientVersion", "1.0.5");
		}
		
		params.put("regFrom", "1");
		params.put("deviceToken", WfatcApplication.getInstance().getToken());
		// Only the blank check trims the account; the value is sent untrimmed, exactly as set.
		if (account != null && account.trim().length() > 0) {
			params.put("account", account);
			params.put("level", "0".equals(level) ? "0":"1");
		}
		
		WfPacket uploadPacket = new WfPacket();
		uploadPacket.setSystemNo((short) 103);
		uploadPacket.setBranchNo((byte) 0);
		uploadPacket.setEventType((byte) 0);

		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo("regiest");
		unit.setData(params);
		
		uploadPacket.getMessages().add(unit);

		sendRequest(uploadPacket);

	}

	public String getLevel() {
		return level;
	}

	public String getAccount() {
		return account;
	}

}
