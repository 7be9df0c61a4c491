/*
 * Subscribes the device under function subscribe, sending the device token and, when set, the
 * bfCodes string as bfCodeArr.
 */
package com.zenverex.mobile.application.packet.misc.notice;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.JsonPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.HashMap;
import java.util.Map;

/**
 * 订阅请求包
 */
public class SubscribePacket extends JsonPacket {
	
	private String bfCodes;

	public void setBfCodes(String bfCodes){
		this.bfCodes=bfCodes;
	}
	
	@Override
	public void buildRequest() {
		Map<String,String> params=new HashMap<String,String>();
		params.put( "deviceToken", WfatcApplication.getInstance().getToken() );
		// Null or empty codes leave bfCodeArr out entirely; otherwise the string is passed through
		// unchanged, so any separator format is the caller's responsibility.
		if( bfCodes!=null && bfCodes.length()>0 ){
			params.put( "bfCodeArr", bfCodes );
		}
		
		WfPacket packet=new WfPacket();
		packet.setSystemNo((short) 103);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit=new WfMessageUnit();
		unit.setFuncNo("subscribe");
		unit.setData( params );
		
		packet.getMessages().add( unit );
		
		sendRequest( packet );
	}

	public String getBfCodes() {
		return bfCodes;
	}

}
