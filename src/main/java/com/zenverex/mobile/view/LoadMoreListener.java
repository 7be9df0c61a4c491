/*
 * Requests more candles; offset receives the current series size.
 */
package com.zenverex.mobile.view;

public interface LoadMoreListener {
    void loadMore(int offset);

    boolean isLoading();
}
