/*
 * Base adapter for sectioned lists with paged loading. Subclasses supply the section mapping, the
 * row views and the page loading. getView is final: it builds each row through createView, asks
 * for the page after currentPage when the last row is drawn while auto-load is on, and then binds
 * the row with a flag saying whether it starts its section. Scrolling an AmazingListView updates
 * its header from the first visible row.
 */
package com.zenverex.mobile.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * 分段列表适配器
 */
public abstract class SectionAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        SectionIndexer {
    public static final String TAG =SectionAdapter.class.getSimpleName();

    /**
     * Item无效
     */
    public static final int TYPE_INVALID = 0;

    /**
     * Item正常
     */
    public static final int TYPE_ITEM = 1;

    /**
     * Item为分段最后一项
     */
    public static final int TYPE_SECTION = 2;

    /**
     * Told when auto-load is switched on or off. It may be null.
     */
    LoadMoreListener loadMoreListener;

    /**
     * Page counters. resetPage sets currentPage back to defaultPage, and nextPage adds one.
     * getView only reads currentPage and never advances it.
     */
    int currentPage=1;
    int defaultPage=1;

    /**
     * 自动加载
     */
    boolean autoLoad=false;

    void setLoadMoreListener(LoadMoreListener mls)
    {
        this.loadMoreListener = mls;
    }

    /**
     * 获取条目类型
     * @param position 条目位置
     */
    public int getItemType(int position) {
        // A negative position or an empty adapter gives TYPE_INVALID.
        if (position < 0 || getCount() == 0)
        {
            return TYPE_INVALID;
        }
        int section = getSectionForPosition(position);
        int nextSectionPosition = getPositionForSection(section+1);
        // A row is TYPE_SECTION when the next section starts right after it. For example, if
        // section 1 starts at 5 and section 2 at 9, position 8 is TYPE_SECTION. When the next
        // section's position is -1, every row of the last section is TYPE_ITEM.
        if (nextSectionPosition != -1 && position == nextSectionPosition-1)
        {
            return TYPE_SECTION;
        }
        return TYPE_ITEM;
    }


    public void resetPage(){
        this.currentPage=this.defaultPage;
    }

    public SectionAdapter() {
        super();
    }

    public void setDefaultPage(int page)
    {
        this.defaultPage=page;
    }

    /**
     * 加载内容处理
     * @param page  页数
     */
    protected abstract void onLoadPage(int page);

    /**
     * 设置下一页
     */
    public void nextPage()
    {
        this.currentPage++;
    }

    /**
     * 视图内容
     * @param position 条目位置
     * @param convertView View
     * @param parent    ViewGroup
     */
    public abstract View createView(int position, View convertView, ViewGroup parent);

    /**
     * 关闭自动加载
     */
    public void disableAutoLoad(){
        this.autoLoad=false;

        if(loadMoreListener!=null)this.loadMoreListener.onAutoLoadDisabled();
    }

    /**
     * 开启自动加载
     */
    public void enableAutoLoad(){
        this.autoLoad=true;

        if(loadMoreListener!=null)this.loadMoreListener.onAutoLoadEnabled();
    }


    @Override
    /**
     * 获取位置
     * @param section 页面内容
     */
    public abstract int getPositionForSection(int section);

    @Override
    /**
     * 获取页面内容
     * @param position 位置
     */
    public abstract int getSectionForPosition(int position);

    @Override
    /**
     * 获取页面内容
     */
    public abstract Object[] getSections();

    @Override
    /**
     * 获取页面内容
     * @param position 位置
     * @param convertView 复用视图
     * @param parent 父视图
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = createView(position, convertView, parent);

        //加载更多
        if(position == this.getCount()-1 && this.autoLoad)
        {
            // This does not change currentPage, so the same page number is requested each time the
            // last row is bound again, until nextPage is called.
            this.onLoadPage(this.currentPage+1);
        }

        // get section state
        int sectionStart = getPositionForSection(getSectionForPosition(position));
        // A row is a header when it is the first position of its section. For example, if section
        // 1 starts at 5, only position 5 is a header.
        boolean isSectionHeader = (sectionStart == position);

        bindSectionView(view, position, isSectionHeader);
        return view;
    }

    /**
     * 绑定区域数据
     * @param view      视图
     * @param position  位置
     * @param isSectionHeader isSectionHeader
     */
    protected abstract void bindSectionView(View view, int position, boolean isSectionHeader);

    public abstract void bindView(View view,int position,int type);

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Only an AmazingListView gets header updates. Other lists ignore scrolling.
        if (view instanceof AmazingListView) {
            ((AmazingListView) view).updateHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
