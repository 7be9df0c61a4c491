package com.garsanex.mobile;

/**
 * Config resource id constant.
 */
public final class ConfigIds {
	public static final int config_swipeDisambiguation = 2131296256;
}
