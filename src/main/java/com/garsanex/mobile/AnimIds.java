package com.garsanex.mobile;

/**
 * Anim resource id constant.
 */
public final class AnimIds {
	/**
	 * Compile-time constant: classes using it keep the value itself, so changing it needs a
	 * rebuild of them.
	 */
	public static final int progress_indeterminate = 2130968576;
}
