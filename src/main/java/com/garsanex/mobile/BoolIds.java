package com.garsanex.mobile;

/**
 * Bool resource id constant.
 */
public final class BoolIds {
	/**
	 * Compile-time constant, so callers hold a copy of the value; a change needs a rebuild of
	 * them.
	 */
	public static final int config_swipeDisambiguation = 2131296256;
}
