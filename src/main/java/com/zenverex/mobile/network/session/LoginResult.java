package com.zenverex.mobile.network.session;

/**
 * 登陆返回对象
 */
public class LoginResult {
	/**
	 * 是否登陆成功
	 */
	private final boolean success;
	/**
	 * 登陆返回内容
	 */
	private final Object user;
	
	/**
	 * 创建登陆返回对象
	 * @param success 是否登陆成功
	 * @param user 登陆返回内容
	 */
	public LoginResult(boolean success,Object user){
		// No validation; user may be null even when success is true.
		this.success = success;
		this.user = user;
	}
	
	/**
	 * 获取是否登陆成功
	 * @return true登陆成功，false登陆失败
	 */
	public boolean getSuccess(){
		return this.success;
	}
	
	/**
	 * 获取登陆返回内容
	 * @return 登陆返回内容
	 */
	public Object getUser(){
		return this.user;
	}
}
