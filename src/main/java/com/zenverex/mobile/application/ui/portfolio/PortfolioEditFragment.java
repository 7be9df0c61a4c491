/*
 * Edits the portfolio held in the data service's store: rows can be checked and deleted in bulk,
 * reordered by dragging, or sent to the top. Each resume rebuilds the list from the store with all
 * checks cleared. The to-top button works by simulating a drag from the row's handle toward the
 * first row with ToTopScrollThread. It sets scrollingToTop first, so that PortfolioDragListener
 * turns the drop into a move to position 0.
 */
package com.zenverex.mobile.application.ui.portfolio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.widget.TemplateAdapter;
import com.zenverex.mobile.widget.dragsort.DragListener;
import com.zenverex.mobile.widget.dragsort.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class PortfolioEditFragment extends HomeScreenFragment {
    /**
     * View-tag key that PortfolioItemBinder uses to mark to-top buttons that already have this
     * fragment as their click listener.
     */
    public static final int TAG_KEY = WfatcApplication.getInstance().getIdResourceId();
    
    private DragSortListView dragListView;
    /**
     * Shared with the binder, the drag listener and the click listener, all of which read rows by
     * position.
     */
    TemplateAdapter<OrderedCodeInfo> adapter;
    
    /**
     * PortfolioItemClickListener enables it once a row is checked; a delete disables it.
     */
    View deleteButton = null;
    /**
     * Read and cleared by PortfolioDragListener.
     */
    boolean scrollingToTop = false;
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.title_portfolio_management);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_portfolio_management, container, false);
        
        deleteButton = result.findViewById(R.id.portfolio_btn_del);
        deleteButton.setOnClickListener(this);
        
        dragListView = result.findViewById(R.id.portfolio_edit_list);
        dragListView.setDropListener(dropListener);
        dragListView.setOnItemClickListener(new PortfolioItemClickListener(this));
        
        return result;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        refreshList();
    }
    
    @Override
    public boolean isDrawerEnabled() {
        return false;
    }
    
    private void refreshList() {
        List<OrderedCodeInfo> list = LoggerProvider.getDataService().getStore().getItems();
        
        for (OrderedCodeInfo tmp : list) {
            // Checks are cleared on the store's own items, so selections from an earlier visit do
            // not reappear.
            tmp.setChecked(false);
        }
        
        // The adapter is created on the first resume, after onCreateContentView has set
        // dragListView; later resumes only swap in the fresh list.
        if (adapter == null) {
            adapter = new TemplateAdapter<OrderedCodeInfo>(getActivity(), list, R.layout.list_item_portfolio);
            adapter.setBinder(new PortfolioItemBinder(this));
            
            dragListView.setAdapter(adapter);
        } else {
            adapter.replaceItems(list);
        }
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.portfolio_btn_del) {
            List<OrderedCodeInfo> list = new ArrayList<OrderedCodeInfo>();
            int count = adapter.getCount();
            
            for (int i = 0; i < count; ++i) {
                OrderedCodeInfo tmp = adapter.getItem(i);
                
                // Checked rows are gathered first, then removed from the store in one call before
                // the list is reloaded.
                if (tmp.isChecked()) {
                    list.add(tmp);
                }
            }
            
            OrderedCodeInfo[] codes = new OrderedCodeInfo[list.size()];
            codes = list.toArray(codes);
            
            LoggerProvider.getDataService().getStore().removeCodes(codes);
            refreshList();
            
            deleteButton.setEnabled(false);
        } else if (view.getId() == R.id.portfolio_to_top) {
            View tmp = view;
            
            // climb up to the row view that is a direct child of the list
            while (View.class.isInstance(tmp.getParent()) && !DragSortListView.class.isInstance(tmp.getParent())) {
                tmp = View.class.cast(tmp.getParent());
            }
            
            final int index = dragListView.getPositionForView(tmp);
            int[] pos = new int[2];
            View dragHandle = tmp.findViewById(R.id.portfolio_drag_id);
            
            dragHandle.getLocationOnScreen(pos);
            
            // The drag starts at the centre of the row's handle in screen coordinates. It ends
            // half a row height plus 2 pixels from the top, for example 62 for a 120-pixel row.
            final int startX = pos[0] + dragHandle.getWidth() / 2;
            final int startY = pos[1] + dragHandle.getHeight() / 2;
            final int targetY = tmp.getMeasuredHeight() / 2 + 2;
            
            // Set before the thread starts, so that the drop handler sees it.
            scrollingToTop = true;
            animateDrag(index, startX, startY, startX, targetY);
        } else {
            super.onClick(view);
        }
    }
    
    /**
     * This field initialiser runs when the fragment is constructed, before onCreateContentView
     * registers it with the list.
     */
    private DragListener dropListener = new PortfolioDragListener(this);
    
    public void animateDrag(int index, int startX, int startY, int endX, int endY) {
        // The simulated touch runs off the main thread, because Instrumentation.sendPointerSync
        // may not be called on it.
        ToTopScrollThread movement = new ToTopScrollThread(this, startX, startY, endY);
        movement.start();
    }
}
