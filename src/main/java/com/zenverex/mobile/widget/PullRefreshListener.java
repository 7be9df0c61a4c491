package com.zenverex.mobile.widget;

/**
 * 下拉刷新接口
 */
public interface PullRefreshListener {
    /**
     * 下拉刷新回调方法
     */
    void onRefresh();
    /**
     * 加载更多回调方法
     */
    void onLoadMore();
}
