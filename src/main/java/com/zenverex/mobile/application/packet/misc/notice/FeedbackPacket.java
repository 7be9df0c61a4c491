/*
 * Sends feedback to the server under function feedback, built from the device token, an optional
 * message id, any queued push ids and a status. Callers set the fields and add push ids first,
 * then call buildRequest, which turns them into string parameters and sends the packet
 * asynchronously.
 */
package com.zenverex.mobile.application.packet.misc.notice;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.JsonPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p><b>反馈请求包</b></p>
 */
public class FeedbackPacket extends JsonPacket {

	private Long msgId2;
	private Short status2;
	private List<Long> pushIds = null;

	public void setMsgId( Long msgId ) {
		this.msgId2 = msgId;
	}

	/**
	 * 
	 * @param status
	 *            回复状态，为空时按5发送
	 */
	public void setStatus( Short status ) {
		this.status2 = status;
	}

	/**
	 * Null ids are ignored; the list is created on first use and keeps duplicates in insertion
	 * order.
	 */
	public void addPushId( Long pushId ) {
		if( pushId == null ) return;

		if( pushIds == null ) {
			pushIds = new ArrayList<Long>();
		}
		pushIds.add( pushId );
	}

	@Override
	public void buildRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put( "deviceToken", WfatcApplication.getInstance().getToken() );

		if( msgId2 != null ) {
			params.put( "msgId", String.valueOf( msgId2 ) );
		} 

		// Push ids are joined with commas, e.g. 7, 8, 9 become "7,8,9"; the trailing comma the
		// loop leaves is removed before the string is stored.
		if( pushIds != null ) {
			StringBuilder sb = new StringBuilder();
			for( Long pushId : pushIds ) {
				sb.append( pushId ).append( "," );
			}

			if( sb.length() > 0 ) {
				sb.deleteCharAt( sb.length() - 1 );
				params.put( "pushIds", sb.toString() );
			}
		} 

		params.put( "status", (status2 == null) ? "5" : String.valueOf( status2 ) );

		WfPacket packet = new WfPacket();
		packet.setSystemNo( (short) 103 );
		packet.setBranchNo( (byte) 0 );
		packet.setEventType( (byte) 0 );

		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo( "feedback" );
		unit.setData( params );

		packet.getMessages().add( unit );

		// Set before sendRequest so this send runs in asynchronous mode.
		setAsync( true );
		sendRequest( packet );
	}

	public Long getMsgId2() {
		return msgId2;
	}

	public Short getStatus2() {
		return status2;
	}

}
