/*
 * Named character set kept as one string; membership is a linear scan of it.
 */
package com.zenverex.mobile.network.lookup;

public class CharSetSpec {
	private String name;
	private String chars;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * 检查某字符是否属于某字符集
	 */
	public boolean containsChar(char ch) {
		// Fails with NullPointerException while chars is unset.
		return chars.indexOf(ch) != -1;
	}
	
	public String getChars() {
		return chars;
	}
	public void setChars(String chars) {
		this.chars = chars;
	}
	
}
