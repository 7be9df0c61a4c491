/*
 * Binds one StockInitInfo to a search result row: the code text, the code type as a tag, the name,
 * and either the add-to-portfolio button or the already-added marker, chosen by whether the data
 * store holds the code. It always returns null.
 */
package com.zenverex.mobile.application.quote;

import android.view.View;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.network.quote.model.StockInitInfo;

/**
 * 搜索结果显示页面属性
 */
class SearchResultRenderer implements ItemFactory<StockInitInfo> {

    final SearchFragment owner; // 所属的搜索页面

    SearchResultRenderer(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public ChartItem createItem(StockInitInfo data, View view, int resId, int styleId) {
        if (data != null && view != null) {
            // Only the list item view is filled; any other view id is left as is.
            switch (view.getId()) {
            case R.id.quote_search_list_item: {
                TextView textView = null;
                textView = view.findViewById(R.id.quote_code);// 得到股票code
                textView.setText(data.getInfo().getCode());
                // Stored as a Short because SearchFragment.onClick casts the tag to Short, and
                // SearchItemClickListener parses its text.
                textView.setTag(WfatcConstants.CONFIG_INT_U, Short.valueOf(data.getInfo().getCodeType()));
                textView = view.findViewById(R.id.quote_name);// 得到股票名字
                textView.setText(data.getName());
                boolean bInCode = LoggerProvider.getDataService().getStore().containsCode(data.getInfo());
                View vew = view.findViewById(R.id.btn_portfolio);
                vew.setOnClickListener(this.owner);
                // Exactly one of the button and the marker ends up visible: a stored code hides
                // the button and shows the marker.
                if (bInCode) {
                    vew.setVisibility(View.GONE);
                } else {
                    vew.setVisibility(View.VISIBLE);
                }
                vew = view.findViewById(R.id.portfolio_exists);
                if (bInCode) {
                    vew.setVisibility(View.VISIBLE);
                } else {
                    vew.setVisibility(View.GONE);
                }
                break;
            }
            default:
                break;
            }
        }
        return null;
    }

}
