/*
 * Applies a drag-sort drop to the portfolio. It renumbers the rows between the source and target
 * positions, gives the moved row the target order, re-sorts the adapter and saves the shared
 * store. A drop that follows a to-top request from the edit fragment is forced to position 0.
 */
package com.zenverex.mobile.application.ui.portfolio;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.OrderedCodeComparator;
import com.garsanex.mobile.OrderedCodeStore;
import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.widget.dragsort.DragListener;

class PortfolioDragListener implements DragListener {

    final PortfolioEditFragment fragment;
    
    PortfolioDragListener(PortfolioEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDragStart() {
        if (fragment.scrollingToTop) {
            fragment.scrollingToTop = false;
        }
    }
    
    @Override
    public void onDrop(int from, int to) {
        // The flag set by the to-top button turns the simulated drag's drop into a move to the
        // top, wherever the drag ended.
        if (fragment.scrollingToTop) {
            fragment.scrollingToTop = false;
            to = 0;
        }
        
        OrderedCodeStore storage = LoggerProvider.getDataService().getStore();
        
        if (from != to) {
            // Moving from 4 to 1 gives rows 1 to 3 the orders 2 to 4, and then row 4 gets order 1.
            // Moving from 1 to 4 gives rows 2 to 4 the orders 1 to 3, and row 1 gets order 4.
            if (from > to) {
                //
                // from往上面移动
                //
                for (int i = to; i < from; ++i) {
                    OrderedCodeInfo oc = OrderedCodeInfo.class.cast(fragment.adapter.getItem(i));
                    oc.setOrder((short) (i + 1));
                }
            } else {
                //
                // from往下面移动
                //
                for (int i = from + 1; i <= to; ++i) {
                    OrderedCodeInfo oc = OrderedCodeInfo.class.cast(fragment.adapter.getItem(i));
                    oc.setOrder((short) (i - 1));
                }
            }
            
            OrderedCodeInfo oc = OrderedCodeInfo.class.cast(fragment.adapter.getItem(from));
            oc.setOrder((short) to);
            
            fragment.adapter.sort(OrderedCodeComparator.getInstance());
            
            storage.save();
        }
    }
}
