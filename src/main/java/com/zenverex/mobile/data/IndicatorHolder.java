/*
 * Looks up an IndicatorSet for one security code through the shared DataService once, at
 * construction, and exposes two of its values as floats and as text with no fraction digits. With
 * no entry, the numbers read 0 and the text "--".
 */
package com.zenverex.mobile.data;

import com.garsanex.mobile.DataService;
import com.garsanex.mobile.LoggerProvider;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.finance.IndicatorSet;
import com.zenverex.mobile.util.TextUtils;

/**
 * 财务指标
 */
public class IndicatorHolder {

	/**
	 * Null when findEntry has no entry for the code; each getter checks it first.
	 */
	private IndicatorSet stats = null;

	public IndicatorHolder(SecurityCode codeInfo) {

		if (null == codeInfo) {
			throw new NullPointerException("codeInfo");
		}
		DataService provider = LoggerProvider.getDataService();
		stats = provider.findEntry(codeInfo.getCode());

	}

	/**
	 * 获取流通股本
	 */
	public float getCirculatingShares() {
		return (null != stats) ? stats.getValue(8)
				: 0;
	}

	/**
	 * 某股票的流通股本
	 */
	public String getCirculatingSharesText() {
		return (null != stats) ? TextUtils.formatAmount(getCirculatingShares(), 0)
				: "--";
	}

	/**
	 * 获取总股本
	 */
	public float getTotalShares() {
		return (null != stats) ? stats.getValue(2)
				: 0;
	}

	/**
	 * 某股票的总股本
	 */
	public String getTotalSharesText() {
		return (null != stats) ? TextUtils.formatAmount(getTotalShares(), 0)
				: "--";
	}

}
