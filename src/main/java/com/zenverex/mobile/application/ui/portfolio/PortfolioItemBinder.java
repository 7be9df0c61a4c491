/*
 * Binds one portfolio edit row cell by cell, chosen by view id. The name comes from the data
 * service summary and the code from the item; the to-top button is wired to the edit fragment, and
 * the checkbox mirrors the item's checked flag. Returns null for every cell.
 */
package com.zenverex.mobile.application.ui.portfolio;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.quote.model.StockInitInfo;

class PortfolioItemBinder implements ItemFactory<OrderedCodeInfo> {
    
    final PortfolioEditFragment fragment;
    
    PortfolioItemBinder(PortfolioEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ChartItem createItem(OrderedCodeInfo item, View view, int row, int column) {
        if (view.getId() == R.id.quote_name) {
            StockInitInfo info = LoggerProvider.getDataService().findSummary(item);
            
            // When no summary is found, the name view keeps its previous text.
            if (info != null) {
                TextView text = TextView.class.cast(view);
                text.setText(info.getName());
            }
        } else if (view.getId() == R.id.quote_code) {
            TextView text = TextView.class.cast(view);
            text.setText(item.getCode());
        } else if (view.getId() == R.id.portfolio_to_top) {
            // Tagging with TAG_KEY means the click listener is set only once per view, even when
            // the same view is bound again.
            if (!"true".equals(view.getTag(PortfolioEditFragment.TAG_KEY))) {
                view.setTag(PortfolioEditFragment.TAG_KEY, "true");
                view.setOnClickListener(this.fragment);
            }
        } else if (view.getId() == android.R.id.checkbox) {
            CheckBox check = CheckBox.class.cast(view);
            // The checkbox is made not clickable, so toggling is left to the row click in
            // PortfolioItemClickListener.
            check.setClickable(false);
            
            check.setChecked(item.isChecked());
        }
        
        return null;
    }
}
