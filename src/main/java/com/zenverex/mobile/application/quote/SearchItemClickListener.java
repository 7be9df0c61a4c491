/*
 * Opens the chart screen for a tapped search result. It reads the code text, the code type tag and
 * the name from the row's views and passes them to QuoteChartsFragment through the owning
 * fragment's showPreferenceDialog.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;

/**
 * 搜索结果显示页面结果单击监听
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchFragment owner; // 所属的搜索页面

    SearchItemClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> rootView, View view, int position, long id) {
        CharSequence strCode = null, strName = null;
        short lnCodeType = 4096;// 4096
        // The one-pass loop lets the break below leave early, so nothing opens when the row has no
        // quote_code view.
        do {
            View codeView = view.findViewById(R.id.quote_code);
            if (codeView == null) {
                break;
            }
            try {
                // A missing tag throws on toString and a non-numeric one fails to parse; in both
                // cases the type falls back to 4096.
                lnCodeType = Short.parseShort(codeView.getTag(WfatcConstants.CONFIG_INT_U).toString());
            } catch (Exception e) {
                lnCodeType = 4096;
            }
            // Views that are not TextViews give empty text.
            strCode = TextView.class.isInstance(codeView) ? TextView.class.cast(codeView).getText() : "";
            View nameView = view.findViewById(R.id.quote_name);
            strName = TextView.class.isInstance(nameView) ? TextView.class.cast(nameView).getText() : "";
            Bundle args = new Bundle();
            args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", QuoteChartsFragment.class.getName());
            args.putShort("WFATC_BUNDLE_CODE_TYPE", lnCodeType);
            args.putString("WFATC_BUNDLE_CODE", strCode.toString());
            args.putString("WFATC_BUNDLE_CODE_NAME", strName.toString());// 存入bundle里传给QuoteChartsFragment
            this.owner.showPreferenceDialog(args);// 跳转到股票行情的详细分析。
        } while (false);
    }

}
