/*
 * Each click scrolls the horizontal scroller to its current x offset plus step, so a step of 120
 * from x 180 lands at 300; y is set to 0.
 */
package com.zenverex.mobile.application.quote;

import android.view.View;

import com.zenverex.mobile.widget.BaseHScrollView;

class ScrollRightClickListener implements View.OnClickListener {
    final ChartsTabFragment owner;
    final BaseHScrollView scrollView;
    final int step;

    ScrollRightClickListener(ChartsTabFragment owner, BaseHScrollView scrollView, int step) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        scrollView.scrollTo(scrollView.getScrollX() + step, 0);
    }
}
