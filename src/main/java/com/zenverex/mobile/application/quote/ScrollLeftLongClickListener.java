/*
 * On a long press, moves the scroller left by step pixels as the click listener does, and returns
 * true so the press is consumed and no click follows it.
 */
package com.zenverex.mobile.application.quote;

import android.view.View;

import com.zenverex.mobile.widget.BaseHScrollView;

class ScrollLeftLongClickListener implements View.OnLongClickListener {
    final ChartsTabFragment owner;
    final BaseHScrollView scrollView;
    final int step;

    ScrollLeftLongClickListener(ChartsTabFragment owner, BaseHScrollView scrollView, int step) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.step = step;
    }

    @Override
    public boolean onLongClick(View v) {
        scrollView.scrollTo(scrollView.getScrollX() - step, 0);
        return true;
    }
}
