/*
 * Quote list for the portfolio. The codes come from the data service's store, and this fragment
 * acts as the sort comparator, ordering codes by their stored order in the ascending or descending
 * direction of the list's QuoteComparator. The edit button opens PortfolioEditFragment in a
 * preference dialog, named by its class.
 */
package com.zenverex.mobile.application.ui.portfolio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.OrderedCodeComparator;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.QuoteComparator;
import com.zenverex.mobile.application.SortOrder;
import com.zenverex.mobile.application.quote.QuoteListFragment;
import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PortfolioFragment extends QuoteListFragment implements Comparator {
    
    /**
     * Linear scan of the store using equals against the code. It returns null when the code is not
     * in the portfolio, and compareByOrder then receives that null.
     */
    private OrderedCodeInfo findOrderedCodeInfo(SecurityCode code) {
        OrderedCodeInfo result = null;
        
        for (OrderedCodeInfo tmp : LoggerProvider.getDataService().getStore().getItems()) {
            if (tmp.equals(code)) {
                result = tmp;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Reduces the comparison to -1, 0 or 1 and flips it for descending order. When compareByOrder
     * is negative, the result is -1 ascending and 1 descending.
     */
    public int compareCodes(SecurityCode lhs, SecurityCode rhs) {
        int result = 0;
        
        OrderedCodeInfo lc = findOrderedCodeInfo(lhs);
        OrderedCodeInfo rc = findOrderedCodeInfo(rhs);
        
        int compare = OrderedCodeComparator.getInstance().compareByOrder(lc, rc);
        QuoteComparator comparator = getSortSettings();
        
        if (compare > 0) {
            result = (comparator.getOrder() == SortOrder.ASCENDING) ? 1 : -1;
        } else if (compare < 0) {
            result = (comparator.getOrder() == SortOrder.ASCENDING) ? -1 : 1;
        } else {
            result = 0;
        }
        
        return result;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        Button edit = view.findViewById(R.id.portfolio_btn_edit);
        edit.setOnClickListener(this);
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareCodes((SecurityCode) object1, (SecurityCode) object2);
    }

    @Override
    public List<SecurityCode> loadQuoteCodes() {
        // Each OrderedCodeInfo is added as a SecurityCode, so the list holds the store's own
        // objects in store order.
        List<OrderedCodeInfo> items = LoggerProvider.getDataService().getStore().getItems();
        List<SecurityCode> result = new ArrayList<SecurityCode>(items.size());
        
        for (OrderedCodeInfo code : items) {
            result.add(code);
        }
        
        return result;
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.portfolio_btn_edit) {
            Bundle bundle = new Bundle();
            // The dialog learns which fragment to host from the class name stored under this key.
            bundle.putString("WFATC_BUNDLE_FRAGMENT_CLASS", PortfolioEditFragment.class.getName());
            
            showPreferenceDialog(bundle);
        } else {
            super.onClick(view);
        }
    }
    
    @Override
    public int getLayoutId() {
        return R.string.title_portfolio;
    }

    @Override
    public int getTitleLayoutId() {
        return R.layout.title_portfolio;
    }
    
    @Override
    public QuoteComparator getSortSettings() {
        QuoteComparator result = super.getSortSettings();
        // This fragment is installed as the field comparator each time the settings are read, so
        // the returned settings carry this compare.
        result.setFieldComparator(this);
        
        return result;
    }
}
