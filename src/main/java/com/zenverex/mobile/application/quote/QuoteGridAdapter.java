/*
 * Grid adapter with one QuoteSnapshot row per security. updateQuotes matches each incoming packet
 * to a row by its header code, applies it, and re-sorts with the comparator given to the
 * constructor; QuoteListFragment passes its own shared comparator, so header taps also change the
 * order used here. getCell hands drawing to the item renderer and, for the code column, stores the
 * row's SecurityCode in RowInfo, where click handling reads it back.
 */
package com.zenverex.mobile.application.quote;

import android.view.View;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.QuoteComparator;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.view.grid.GridAdapter;
import com.zenverex.mobile.view.grid.RowInfo;

import java.util.List;

/**
 * 行情列表数据适配器
 */
public class QuoteGridAdapter extends GridAdapter<QuoteSnapshot> {

    private ItemFactory<QuoteSnapshot> itemRenderer;
    private QuoteComparator sortSettings = null;

    /**
     * 构造函数,items是根据传过来的SecurityCode创建的QuoteSnapshot组成的一个List
     */
    public QuoteGridAdapter(List<QuoteSnapshot> items, QuoteComparator adapter) {
        super(items);
        this.sortSettings = adapter;
    }

    /**
     * Linear scan that returns the first row whose code equals the given one, skipping null rows,
     * or null when none matches.
     */
    private QuoteSnapshot findByCode(SecurityCode code) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            QuoteSnapshot item = getItem(i);
            if (item != null && item.getCodeInfo().equals(code)) {
                return item;
            }
        }// 遍历所有行，找到与传入的SecurityCode相同的行情记录snapshot
        return null;
    }

    public ItemFactory<QuoteSnapshot> getItemRenderer() {
        return itemRenderer;
    }

    /**
     * 设置单元格渲染器
     */
    public void setItemRenderer(ItemFactory<QuoteSnapshot> itemRenderer) {
        this.itemRenderer = itemRenderer;
    }

    @Override
    public ChartItem getCell(QuoteSnapshot item, View view, int columnId, RowInfo row) {
        // With no renderer set, every cell is null, so setItemRenderer must be called before the
        // grid draws.
        if (item != null && itemRenderer != null) {
            if (columnId == R.id.quote_code && row != null) {
                row.setData(item.getCodeInfo());// 把当前行的股票代码保存到行信息中
            }
            return itemRenderer.createItem(item, view, columnId, -1);
        }
        return null;
    }

    /**
     * A null or empty list changes nothing and skips the sort; packets whose code has no row are
     * ignored.
     */
    public void updateQuotes(List<FramedPacket> items) {
        if (items != null && items.size() != 0) {
            for (int i = 0; i < items.size(); i++) {
                QuoteSnapshot snapshot = findByCode(items.get(i).getHeader());
                if (snapshot != null) {
                    snapshot.applySource(items.get(i));
                }
            }// 更新snapshot
            sortItems(sortSettings);
        }
    }

}
