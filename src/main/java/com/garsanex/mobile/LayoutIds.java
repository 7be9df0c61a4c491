package com.garsanex.mobile;

/**
 * Layout resource id constant.
 */
public final class LayoutIds {
	public static final int progress_indeterminate = 2130968576;
}
