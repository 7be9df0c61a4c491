/*
 * Queries a page of messages under function msgQuery and turns the reply's dataList into
 * AccountInfo records. Callers set the optional filters and paging fields, then call buildRequest,
 * which sends only the non-null fields plus the device token. When a reply arrives, parseTable
 * fills records and overwrites pageNo and pageSize with the server's values, along with totalCount
 * and totalPage. The same fields therefore serve as request input and response output.
 */
package com.zenverex.mobile.application.packet.misc.notice;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.packet.misc.ArtworkCommonPacket;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;
import com.zenverex.mobile.network.wfcomm.msg.WfMessageUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息查找请求包
 */
public class MsgQueryPacket extends ArtworkCommonPacket<AccountInfo> {
	
	private Integer pageNo;

	/**
	 * Status filter for the request; only setStatus writes it, and parsing a reply leaves it as it
	 * was.
	 */
	private Short status3;

	private Integer pageSize;

	private Short busiFlag;

	private Short format;

	private Integer totalCount;

	private Integer totalPage;
	
	private List<AccountInfo> records;
	
	@Override
	public void parseTable(JSONObject table){
		if( table==null ) return ;
		
		JSONArray array=table.getJSONArray("dataList");
		// A null table, a missing dataList or an empty one returns early, leaving records and the
		// paging fields untouched, so getRecords keeps returning the earlier list or null.
		if( array==null || array.size()==0 ) return ;
		
		// A new list replaces any earlier records rather than adding to them.
		records=new ArrayList<AccountInfo>(array.size());
		for (int i = 0; i < array.size(); i++) {
			// Each element is cast straight to JSONObject; an element of another type throws
			// ClassCastException and ends the parse.
			JSONObject object = (JSONObject) array.get(i);
			AccountInfo info=new AccountInfo();
			
			// Any missing key comes back as null in the matching AccountInfo field.
			info.setBusiFlag(object.getShort("busiFlag"));
			info.setCreateDate(object.getString("createDate"));
			info.setFormat(object.getShort("format"));
			info.setMsgId(object.getLong("msgId"));
			// The server's other key is stored as the URL and summary as the payload, so field
			// names differ between the two sides.
			info.setUrl(object.getString("other"));
			info.setPushId(object.getLong("pushId"));
			info.setStatus(object.getShort("status"));
			info.setPayload(object.getString("summary"));
			info.setTitle(object.getString("title"));
			info.setBusiFlagDesc(object.getString("busiFlagDesc"));
			
			records.add(info);
		}
		
		// Paging values are read only after a non-empty list; getInteger yields null for an absent
		// key, and that null replaces the value the caller set.
		pageNo = table.getInteger("pageNo");
		pageSize = table.getInteger("pageSize");
		totalCount = table.getInteger("totalCount");
		totalPage = table.getInteger("totalPage");
		
	}

	/**
	 * @param pageNo the pageNo to set
	 */
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(Short status) {
		this.status3 = status;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * @param busiFlag the busiFlag to set
	 */
	public void setBusiFlag(Short busiFlag) {
		this.busiFlag = busiFlag;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @param format the format to set
	 */
	public void setFormat(Short format) {
		this.format = format;
	}

	/**
	 * @param totalPage the totalPage to set
	 */
	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}


	@Override
	public void buildRequest() {
		Map<String,String> params=new HashMap<String,String>();
		// Each filter is sent only when set, as its decimal string, e.g. pageNo 2 becomes "2".
		if( status3!=null ){
			params.put( "status", String.valueOf(status3) );
		}
		if( format!=null ){
			params.put( "format", String.valueOf(format) );
		}
		if( busiFlag!=null ){
			params.put( "busiFlag", String.valueOf(busiFlag) );
		}
		if( pageNo!=null ){
			params.put( "pageNo", String.valueOf(pageNo) );
		}
		if( pageSize!=null ){
			params.put( "pageSize", String.valueOf(pageSize) );
		}
		params.put( "deviceToken", WfatcApplication.getInstance().getToken() );
		
		WfPacket packet=new WfPacket();
		packet.setSystemNo((short) 103);
		packet.setBranchNo((byte) 0);
		packet.setEventType((byte) 0);
		
		WfMessageUnit unit=new WfMessageUnit();
		unit.setFuncNo("msgQuery");
		unit.setData( params );
		
		packet.getMessages().add( unit );
		
		sendRequest( packet );
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public Integer getTotalPage() {
		return totalPage;
	}

	/**
	 * @return the status
	 */
	public Short getStatus3() {
		return status3;
	}

	/**
	 * @return the busiFlag
	 */
	public Short getBusiFlag() {
		return busiFlag;
	}

	/**
	 * @return the format
	 */
	public Short getFormat() {
		return format;
	}

	/**
	 * Returns null before any non-empty reply has been parsed, otherwise a read-only view of the
	 * current list.
	 */
	public List<AccountInfo> getRecords(){
		return records==null?null:Collections.unmodifiableList(records);
	}

}
