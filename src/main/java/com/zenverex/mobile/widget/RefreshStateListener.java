/*
 * Pair of callbacks marking the start and the end of a refresh.
 */
package com.zenverex.mobile.widget;

/**
 * 刷新事件改变
 */
public interface RefreshStateListener
{
	void onRefreshStart();
	void onRefreshEnd();
}
