/*
 * Single no-argument callback for when scrolling stops.
 */
package com.zenverex.mobile.widget;

/**
 * 滚动停止事件
 */
public interface ScrollStopListener 
{
	void onScrollStop();
}
