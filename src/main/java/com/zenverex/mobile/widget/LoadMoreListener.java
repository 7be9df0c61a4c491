package com.zenverex.mobile.widget;

/**
 * Told when SectionAdapter switches its auto-load flag.
 */
public interface LoadMoreListener
{

	/**
	 * if auto load disabled, this event will occur.<br>
	 */
	void onAutoLoadDisabled();

	/**
	 * if auto load enabled, this event will occur.<br>
	 */
	void onAutoLoadEnabled();
}
