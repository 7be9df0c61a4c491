/*
 * Declares the contract for a source of securities data: switches for its active and initializing
 * state, calls to refresh, reset and release it, and lookups that return lists or single records
 * keyed by a security code, a code string, a market type or a boolean.
 */
package com.garsanex.mobile;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.finance.IndicatorSet;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.quote.model.StockTypeInfo;
import com.zenverex.mobile.network.quote.model.TimeSlot;
import com.zenverex.mobile.network.quote.quote2.item.ItemRecord;

import java.util.List;

public interface DataService {

    public void setActive(boolean is);

    public void setInitializing(boolean initializing);

    /**
     * getStore and getCache both return an OrderedCodeStore, so an implementation exposes two
     * stores of one type.
     */
    public OrderedCodeStore getStore();

    public OrderedCodeStore getCache();
    public void refresh();
    public void reset();
    public void release();

    public List<SecurityCode> listIds(short marketType);

    public ItemRecord getDetail(SecurityCode securitySetCode);
    public StockTypeInfo findItem(SecurityCode securitySetCode);
    public List<TimeSlot> listRecords(SecurityCode securityCodeInfo);

    public List<StockInitInfo> listByCode(String code);
    public List<StockInitInfo> listByType(short type);
    public List<SecurityCode> listByState(boolean must);
    public List<StockTypeInfo> listAll();
    public IndicatorSet findEntry(String code);
    public StockInitInfo findSummary(SecurityCode itemCode);
}
