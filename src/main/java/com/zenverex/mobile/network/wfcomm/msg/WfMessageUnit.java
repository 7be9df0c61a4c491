/*
 * Holds one message carried in a packet body: a function number, session and sender ids, a return
 * code, error number and text, and an untyped data payload. The codec parses a packet's JSON array
 * into a list of these and serializes the list back when encoding.
 */
package com.zenverex.mobile.network.wfcomm.msg;

import com.alibaba.fastjson.JSON;

public class WfMessageUnit
{
	private Object	data;
	private String	errorInfo;
	private String	errorNo;
	private String	funcNo;
	private int		returnCode;
	private String	senderId;
	private String	sessionId;

	public Object getData()
	{
		return data;
	}

	public String getErrorInfo()
	{
		return errorInfo;
	}

	public String getErrorNo()
	{
		return errorNo;
	}

	public String getFuncNo()
	{
		return funcNo;
	}

	public int getReturnCode()
	{
		return returnCode;
	}

	public String getSenderId()
	{
		return senderId;
	}

	public String getSessionId()
	{
		return sessionId;
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public void setErrorInfo(String errorInfo)
	{
		this.errorInfo = errorInfo;
	}

	public void setErrorNo(String errorNo)
	{
		this.errorNo = errorNo;
	}

	public void setFuncNo(String funcNo)
	{
		this.funcNo = funcNo;
	}

	public void setReturnCode(int returnCode)
	{
		this.returnCode = returnCode;
	}

	public void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}

	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}


	/**
	 * Serializes the unit with fastjson, so the text follows the bean properties exposed by the
	 * getters rather than a hand-built format.
	 */
	@Override
	public String toString()
	{
		return JSON.toJSONString(this);
	}
}
