/*
 * Asks the server for business flags under function busiflagQuery, sending only the device token,
 * and collects the reply. parseArray converts each JSON element to a BusiFlagInfo and appends it
 * to a list, which getBusiFlags exposes read-only. The list is created on the first non-null parse
 * and kept afterwards, so repeated parses add to it rather than replace it.
 */
package com.zenverex.mobile.application.packet.misc.notice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.ArtworkCommonPacket;
import com.zenverex.mobile.model.message.BusiFlagInfo;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务标志请求包
 */
public class BusiFlagPacket extends ArtworkCommonPacket<BusiFlagInfo> {
	
	private List<BusiFlagInfo> busiFlags=null;

	@Override
	public void parseArray(JSONArray busiFlags) {
		
		if(busiFlags==null) return;
		if( this.busiFlags==null ){
			this.busiFlags=new ArrayList<BusiFlagInfo>( busiFlags.size() );
		}
		
		for(int i=0;i<busiFlags.size();i++){
			// An element that fastjson cannot convert is dropped silently and the loop goes on, so
			// the list can end up shorter than the array.
			try{
				BusiFlagInfo busiFlag=JSONObject.toJavaObject( busiFlags.getJSONObject(i) , BusiFlagInfo.class );
				this.busiFlags.add( busiFlag );
			}catch( Throwable e ){}
		}

	}

	@Override
	public void buildRequest() {
		Map<String,String> params=new HashMap<String,String>();
		params.put( "deviceToken", WfatcApplication.getInstance().getToken() );

		WfPacket packet=new WfPacket();
		packet.setSystemNo((short) 103);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit=new WfMessageUnit();
		unit.setFuncNo("busiflagQuery");
		unit.setData( params );
		
		packet.getMessages().add( unit );
		
		sendRequest( packet );

	}

	/**
	 * Returns an empty list, never null, until a parse has created the list.
	 */
	public List<BusiFlagInfo> getBusiFlags() {
		if( busiFlags==null ){
			return Collections.emptyList();
		}else{
			return Collections.unmodifiableList( busiFlags );
		}
	}

}
