/*
 * Serializable result of a transfer: a remark text and a numeric serial number that stays 0 until
 * set.
 */
package com.zenverex.mobile.application.packet.trade.model;

import java.io.Serializable;

/**
 * 转账返回信息
 */
public class TransferResult implements Serializable {

	private static final long serialVersionUID = 5296654223345768546L;
	private String opRemark;
	private long serialNo;

	public String getOpRemark() {
		return opRemark;
	}

	public long getSerialNo() {
		return serialNo;
	}

	public void setOpRemark(String opRemark) {
		this.opRemark = opRemark;
	}

	public void setSerialNo(long serialNo) {
		this.serialNo = serialNo;
	}

}
