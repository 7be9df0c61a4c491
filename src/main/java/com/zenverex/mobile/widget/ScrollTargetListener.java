package com.zenverex.mobile.widget;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动条目接口
 */
public interface ScrollTargetListener extends AbsListView.OnScrollListener {
    /**
     * 滚动
     * @param view 视图
     */
    void onTargetScrolled(View view);
}
