/*
 * Quote list with a market spinner: the first entry is an all-markets choice mapped to type 1,
 * followed by one entry per StockTypeInfo from the data service. The spinner position picks
 * marketType, which loadQuoteCodes uses to choose the code list, and a change of position calls
 * refresh. marketAdapter and marketTypes are filled in onCreateContentView and attached in
 * onViewCreated, so that order is required. On resume, a pending quote price alert opens the quote
 * of the first security matching its code parameter.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.quote.model.StockTypeInfo;

import java.util.ArrayList;
import java.util.List;

public class MarketQuoteListFragment extends QuoteListFragment implements AdapterView.OnItemSelectedListener {
    private ArrayAdapter<String> marketAdapter;
    /**
     * Spinner position, kept across view recreation and used to pick marketType.
     */
    private int selectedPosition = 0;
    /**
     * Market type for each spinner position, added in step with the adapter's items.
     */
    private List<Short> marketTypes = new ArrayList<Short>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Spinner spinner = view.findViewById(R.id.spinner_market);
        spinner.setAdapter(marketAdapter);
        // Selected without animation before the listener is attached, so this initial selection
        // does not refresh; onItemSelected also ignores a position equal to the stored one.
        spinner.setSelection(selectedPosition, false);
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public View onCreateContentView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        marketAdapter = new ArrayAdapter<String>(inflater.getContext(), R.layout.custom_spimmer_item);

        marketAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // marketTypes:1  全部市场，需要特殊处理
        marketAdapter.add("全部艺术品");
        marketTypes.add((short) 1);
        for(StockTypeInfo info: LoggerProvider.getDataService().listAll()) {
            marketAdapter.add(info.getName());
            marketTypes.add(info.getType());
        }
        // Restores marketType from the stored position, so a recreated view keeps the last market.
        marketType =marketTypes.get(selectedPosition);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //check whether a stock code was delivered to be viewed
        AccountInfo message = WfatcApplication.getInstance().peekMessage();
        // The message is only consumed when it is valid and a quote price alert. Other messages stay queued
        // for someone else to peek.
        if (message != null && message.isValid() && message.isQuotePriceAlert()) {
            // remove it to prevent the callback being invoked again and again
            WfatcApplication.getInstance().pollMessage();
            // Only the first security returned for the code is shown; a null or empty result
            // leaves the list as it is.
            String stkCode = message.getQueryParameter("code");
            List<StockInitInfo> stoks = LoggerProvider.getDataService().listByCode(stkCode);
            if (null != stoks && stoks.size() > 0) {
                StockInitInfo selectedStock = stoks.get(0);
                showQuote(selectedStock.getInfo());
            }
        }
    }

    @Override
    public List<SecurityCode> loadQuoteCodes() {
        // Type 1 lists codes by state true rather than by market type.
        if (marketType == 1)
            return LoggerProvider.getDataService().listByState(true);
        else
            return LoggerProvider.getDataService().listIds(marketType);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the position already selected does nothing; a new one updates marketType before
        // refresh reloads the list.
        if (this.selectedPosition != position) {
            //position 改变时，切换市场类型并刷新
            this.selectedPosition = position;
            marketType = marketTypes.get(selectedPosition);
            refresh();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) { }

    @Override
    public int getLayoutId() {
        return R.string.title_quote_list;
    }

    @Override
    public int getTitleLayoutId() {
        return R.layout.title_markets;
    }
}
