package com.zenverex.mobile.network.push;

/**
 * Runs on the push worker thread, not the caller's; the argument may be null.
 */
public interface PushCallback {
	/**
	 * 该方法由解析线程执行
	 * @param object
	 * 解析得到的数据列表
	 */
	void onResult(Object object);
}
