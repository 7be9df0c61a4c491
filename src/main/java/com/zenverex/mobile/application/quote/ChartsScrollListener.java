/*
 * Enables and disables the tab strip's scroll arrows from the scroller's drag callbacks: the left
 * arrow goes off on drag start, both come on during a move, and the right arrow goes off on drag
 * end.
 */
package com.zenverex.mobile.application.quote;

import android.view.View;

import com.zenverex.mobile.widget.DragListener;

class ChartsScrollListener implements DragListener {
    final ChartsTabFragment owner;
    final View leftArrow;
    final View rightArrow;

    ChartsScrollListener(ChartsTabFragment owner, View leftArrow, View rightArrow) {
        this.owner = owner;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
    }

    @Override
    public void onDragStart() {
        leftArrow.setEnabled(false);
    }

    @Override
    public void onDragMove(int x, int y) {
        leftArrow.setEnabled(true);
        rightArrow.setEnabled(true);
    }

    @Override
    public void onDragEnd() {
        rightArrow.setEnabled(false);
    }
}
