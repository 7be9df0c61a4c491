/*
 * Holds a numeric code and a name for one directory entry; StringListPayload fills it through the
 * no-argument constructor and the setters.
 */
package com.zenverex.mobile.network.info;

/**
 * 目录子项
 */
public class IndexItem {
	/** 子项代号 */
	private int code;
	/** 子项名称 */
	private String name;
	
	public IndexItem() {
	}
	
	public IndexItem(int code, String name) {
		this.code = code;
		this.name = name;
	}
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

}
