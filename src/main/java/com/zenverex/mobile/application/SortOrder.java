package com.zenverex.mobile.application;

/**
 * 排序类型
 */
public enum SortOrder {
	/**
	 * 升序
	 */
	ASCENDING,
	/**
	 * 降序
	 */
	DESCENDING;
}
