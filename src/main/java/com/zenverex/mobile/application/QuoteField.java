/*
 * Lists the quote columns that can be shown or sorted on. Each is tied to a view id from R.id, and
 * CODE uses 0. QuoteComparator passes the id to QuoteSnapshot.getMethodById to find the value to
 * sort by, and fromId maps an id back to its constant.
 */
package com.zenverex.mobile.application;

import android.util.SparseArray;

import com.garsanex.mobile.R;

/**
 * 快速行情字段类型
 */
public enum QuoteField {
	/**
	 * 代码
	 */
	CODE(0),
	/**
	 * 最新
	 */
	NEW_PRICE(R.id.quote_new_price),
	/**
	 * 升跌百分比
	 */
	PRICE_CHANGE_PERCENT(R.id.quote_price_change_percent),
	/**
	 * 现量
	 */
	CURRENT_VOLUMN(R.id.quote_current_hand),
	/**
	 * 开盘
	 */
	OPEN(R.id.quote_open_price),
	/**
	 * 昨收
	 */
	PREV_CLOSE_PRICE(R.id.quote_prev_close_price),
	/**
	 * 最高
	 */
	MAX_PRICE(R.id.quote_high_price),
	/**
	 * 总量
	 */
	TOTAL(R.id.quote_total_hand),
	/**
	 * 最低
	 */
	MIN_PRICE(R.id.quote_low_price),
	/**
	 * 卖一
	 */
	ASK_PRICE_1(R.id.quote_ask_price_1),
	/**
	 * 买一
	 */
	BID_PRICE_1(R.id.quote_bid_price_1),
	/**
	 * 总额
	 */
	TOTAL_AMOUNT(R.id.quote_total_amount),
	/**
	 * 升跌
	 */
	PRICE_CHANGE(R.id.quote_price_change),
	/**
	 * 换手率
	 */
	TURNOVER_PERCENT(R.id.quote_turnover_percent),
	/**
	 * 卖一量
	 */
	ASK_VOLUMN_1(R.id.quote_ask_volume_1),
	/**
	 * 买一量
	 */
	BID_VOLUMN_1(R.id.quote_bid_volume_1);

	private final int id;

	private static SparseArray<QuoteField> fieldsById = new SparseArray<QuoteField>();

	QuoteField(int id) {
		this.id = id;
	}

	public int getId() {
		return this.id;
	}

	public static QuoteField fromId(int id) {
		// The lookup table is filled on the first call; any id not in it maps to CODE, so an
		// unknown view id sorts by code.
		if (fieldsById.size() == 0) {
			QuoteField[] fields = QuoteField.values();
			for (int i = 0; i < fields.length; i++) {
				QuoteField field = (QuoteField) fields[i];
				fieldsById.put(field.getId(), field);
			}
		}

		QuoteField field = fieldsById.get(id);
		return field != null ? field : CODE;
	}
}
