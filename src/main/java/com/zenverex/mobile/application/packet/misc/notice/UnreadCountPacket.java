/*
 * Asks for unread message counts under function unReadCountQuery and stores the reply as a map
 * from format to count. parseTable rebuilds the map on each reply. getCountByFormat and
 * getTotalCount read it, and both answer zero before any reply or for a missing entry.
 */
package com.zenverex.mobile.application.packet.misc.notice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.ArtworkCommonPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 未读消息数请求包
 */
public class UnreadCountPacket extends ArtworkCommonPacket<Map<Short, Long>> {

	private Map<Short, Long> countsByFormat = null;

	/**
	 * Gives 0 for a null format, before any reply, for an absent key, or for a key whose stored
	 * count is null.
	 */
	public Long getCountByFormat( Short format ) {
		Long count = 0L;
		if( format == null || countsByFormat == null )
			return count;

		count = countsByFormat.get( format );
		return (count == null) ? 0 : count;
	}

	@Override
	public void parseTable( JSONObject table ) {
		// Requires a non-null table with a dataList; without one, the lookup or array.size()
		// throws NullPointerException.
		JSONArray array = JSONArray.class.cast( table.get( "dataList" ) );

		countsByFormat = new HashMap<Short, Long>();

		for( int i = 0; i < array.size(); i++ ) {
			JSONObject data = JSONObject.class.cast( array.get( i ) );
			Short format = data.getShort( "format" );
			Long count = data.getLong( "count" );

			// A repeated format overwrites the earlier count, so the last entry wins.
			countsByFormat.put( format, count );
		}

	}

	@Override
	public void buildRequest() {
		Map<String, String> params = new HashMap<String, String>();
		params.put( "deviceToken", WfatcApplication.getInstance().getToken() );

		WfPacket packet = new WfPacket();
		packet.setSystemNo( (short) 103 );
		packet.setBranchNo( (byte) 0 );
		packet.setEventType( (byte) 0 );

		WfMessageUnit unit = new WfMessageUnit();
		unit.setFuncNo( "unReadCountQuery" );
		unit.setData( params );

		packet.getMessages().add( unit );

		sendRequest( packet );
	}

	/**
	 * Returns null, not an empty map, before a reply has been parsed.
	 */
	public Map<Short, Long> getCountsByFormat() {
		if( countsByFormat == null ) {
			return null;
		} else {
			return Collections.unmodifiableMap( countsByFormat );
		}
	}

	/**
	 * Sums every non-null count, e.g. {1: 3, 2: 4} gives 7, and gives 0 when nothing was parsed.
	 */
	public Long getTotalCount() {
		Long count = 0L;
		if( countsByFormat != null ) {
			for( Short key : countsByFormat.keySet() ) {
				Long perCount = countsByFormat.get( key );
				if( perCount != null ) {
					count += perCount;
				}
			}
		}

		return count;
	}

}
