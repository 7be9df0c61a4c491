/*
 * Abstract quote list: subclasses supply the security codes, the title and the title bar layout.
 * refresh, run from onResume unless the home activity is loading, copies the codes, subscribes to
 * them, rebuilds the grid rows as empty snapshots and sends one code-list request, keeping its id.
 * Replies reach onDataRecv and are posted to handleMessage, where only the reply to the latest
 * request fills the rows; pushed quotes from onQuotes update rows already shown. Header taps
 * change the shared comparator and re-sort, and row taps open the chart screen for that code.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.QuoteCellRenderer;
import com.zenverex.mobile.application.QuoteComparator;
import com.zenverex.mobile.application.QuoteField;
import com.zenverex.mobile.application.QuoteListListener;
import com.zenverex.mobile.application.SortOrder;
import com.zenverex.mobile.application.ui.GuideDialog;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.quote2.MarketType;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.QuoteRecord;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.view.grid.GridView;
import com.zenverex.mobile.view.grid.OnItemClickListener;
import com.zenverex.mobile.view.grid.OnSortChangedListener;
import com.zenverex.mobile.view.grid.RowInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class QuoteListFragment extends BaseChartsFragment implements QuoteListListener,
        OnItemClickListener, OnSortChangedListener {

    /**
     * Fetched once when the class loads; it tags the messages posted by onDataRecv so
     * handleMessage can tell them from other messages.
     */
    private static final int refreshMessageId = WfatcApplication.getInstance().getIdResourceId();
    private GridView quoteGrid = null;
    private QuoteComparator sortSettings = null;
    /**
     * Built by the first updateList and kept when the view is rebuilt, so the rows survive a new
     * grid.
     */
    protected QuoteGridAdapter adapter = null;
    /**
     * Created in onCreateContentView; refresh and updateList use it, so they must run after the
     * view is made.
     */
    private List<SecurityCode> quoteCodes = null;
    /** 当前行情列表市场类型 */
    protected short marketType = 4096;
    /** 当前行情列表请求编号 */
    private int requestId = 0;

    public QuoteListFragment() {
    }

    /**
     * Asks showPreferenceDialog to open QuoteChartsFragment, with the code and its type in the
     * arguments.
     */
    private void openQuoteDetail(String code, short codeType) {
        Bundle args = new Bundle();
        args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", QuoteChartsFragment.class.getName());
        args.putShort("WFATC_BUNDLE_CODE_TYPE", codeType);
        args.putString("WFATC_BUNDLE_CODE", code);
        showPreferenceDialog(args);
    }

    /**
     * Each call starts from empty snapshots with null records, so rows show no prices until the
     * reply arrives. It then shows the wait dialog and stores the new request id, which makes
     * replies to earlier requests stale.
     */
    private void updateList() {
        List<QuoteSnapshot> items = new ArrayList<QuoteSnapshot>(quoteCodes.size());
        for (SecurityCode code : quoteCodes) {
            items.add(new QuoteSnapshot(code, (QuoteRecord) null));
        }
        if (adapter == null) {
            // The adapter gets the same comparator that onSortChanged edits, so later updates keep
            // the user's sort.
            adapter = new QuoteGridAdapter(items, getSortSettings());
            adapter.setItemRenderer(QuoteCellRenderer.getInstance());// 股票窗格列表中股票的每项 排列顺序的相关渲染类。
            quoteGrid.setAdapter(adapter);
            quoteGrid.postInvalidate();
        } else {
            adapter.replaceItems(items);
        }
        // 显示行情列表加载动画
        getHomeActivity().showWaitDialog();
        // 请求股票窗格行情列表的具体股票行情信息
        requestId = QuoteMessages.sendCodeListRequest(quoteCodes, MarketType.ArtWork, this);
    }

    @Override
    public void onSortChanged(int columnId, int index) {
        QuoteField field = QuoteField.fromId(columnId);// 通过ID查询QuoteField中的具体某个选项。
        QuoteComparator comparator = getSortSettings();
        comparator.setField(field);// 保存用户点击的表头字段。
        // Index 2 sorts descending; any other value, such as 0 or 1, sorts ascending. The field
        // and order are saved even without an adapter, so the first list built later uses them.
        if (index == 2) {
            comparator.setOrder(SortOrder.DESCENDING);// 用户排序顺序降序
        } else {
            comparator.setOrder(SortOrder.ASCENDING);// 用户排序顺序升序
        }
        if (adapter != null) {
            adapter.sortItems(comparator);// 根据用户点击某个表头进行排序。
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getLayoutId());// 使用子类提供的标题。
    }

    @Override
    public void showQuote(SecurityCode code) {
        // 单击股票
        openQuoteDetail(code.getCode(), code.getCodeType());
    }

    @Override
    public void onItemClick(RowInfo row) {
        // Only rows whose data is a SecurityCode open the chart; the adapter sets that data when
        // it draws the code column. Other taps do nothing.
        if (SecurityCode.class.isInstance(row.getData())) {// 单击股票
            SecurityCode code = SecurityCode.class.cast(row.getData());
            openQuoteDetail(code.getCode(), code.getCodeType());
        }
    }

    @Override
    public void onQuotes(List<FramedPacket> items) {
        // Pushed quotes that arrive before the first list is built are dropped.
        if (adapter != null) {
            adapter.updateQuotes(items);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (super.handleMessage(msg)) {
            return true;
        } else if (msg.what == refreshMessageId) {
            // Example: two refreshes get request ids 5 and then 6; when reply 5 arrives, requestId
            // is already 6, so that reply is consumed with no effect.
            if (requestId != ((Message2) msg.obj).getType()) {
                return true;// 之前请求的应答
            }
            // The loading indicator shown in updateList is hidden for the reply to the latest
            // request, even one that carries no quote list.
            getHomeActivity().hideWaitDialog();
            if (SecurityListReply.class.isInstance(msg.obj)) {
                SecurityListReply reply = SecurityListReply.class.cast(msg.obj);
                // adapter is set by now because updateList creates it before sending the request.
                adapter.updateQuotes(reply.getItems());
            }
            return true;
        }
        return false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 取上一个Fragment中通过Bundle传递过来的市场类型。
        marketType = getArguments().getShort("WFATC_BUNDLE_MARKET_TYPE", marketType);
        // The list is reset with every new view, and refresh fills it again.
        quoteCodes = new ArrayList<SecurityCode>();// 初始化一个空的 用于存放股票code索引的列表。
        View root = inflater.inflate(R.layout.fragment_quote_list, container, false);// 行情列表界面
        ViewGroup group = root.findViewById(R.id.common_title_container);// 标题容器
        int layoutId = getTitleLayoutId();// 为0时使用默认标题布局。
        // A title layout id of 0 falls back to title_home.
        group.addView(inflater.inflate(layoutId != 0 ? layoutId : R.layout.title_home, group, false));// 界面头部标题
        quoteGrid = root.findViewById(R.id.quote_grid);// 行情表格组件
        quoteGrid.setOnSortChangedListener(this);// 设置了准备进行排序 行情的回调
        quoteGrid.setOnItemClickListener(this);// 设置对点击事件的监听者。
        // A rebuilt view (after a tab change or a page on top) gets a new grid; the rows stay in the
        // adapter that updateList built.
        if (adapter != null) {
            quoteGrid.setAdapter(adapter);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the guide shows, so the scroll guide appears only on the
        // first resume after the flag was set.
        if (Preferences.isQuoteHorizontalScrollable()) {
            Preferences.setQuoteHorizontalScrollable(false);
            Bundle args = new Bundle();
            args.putInt("WFATC_BUNDLE_GUIDE_IMAGE", R.drawable.guide_quote_header_scroll);
            GuideDialog dialog = new GuideDialog();
            dialog.setFragmentActivity(getHomeActivity());
            dialog.setArguments(args);
            dialog.showIfTop();
        }
        // 行情列表刷新
        if (!getHomeActivity().isLoading()) {
            // There is no refresh while the home activity reports that it is loading.
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        QuoteMessages.requestMarketData(marketType);// 请求市场数据。
    }

    @Override
    public void onStop() {
        super.onStop();
        QuoteMessages.requestMarketData(marketType);
    }

    public abstract List<SecurityCode> loadQuoteCodes();// 子类提供要显示的股票代码列表

    @Override
    public boolean onDataRecv(Message2 message) {
        // Every packet that super does not handle is posted and reported as handled by returning
        // true.
        if (super.onDataRecv(message)) {
            return true;
        }
        // Only this list's requests reply here. A reply can come before the send has returned
        // requestId, so handleMessage compares the two, on the thread that sets it.
        Message msg = new Message();
        msg.what = refreshMessageId;// 交给handleMessage处理
        msg.obj = message;
        sendMessage(msg);
        return true;
    }

    public abstract int getLayoutId();// 子类提供的标题

    public abstract int getTitleLayoutId();// 标题栏布局，为0时使用默认布局。

    /**
     * Created on first use; after that the same instance is returned, and the adapter shares it.
     */
    public QuoteComparator getSortSettings() {// 排序类
        if (sortSettings == null) {
            sortSettings = new QuoteComparator();
        }
        return sortSettings;
    }

    @Override
    public void refresh() {
        super.refresh();
        List<SecurityCode> codes = loadQuoteCodes();// 重新获取SecurityCode列表
        // Null or empty codes send no request and empty the adapter if there is one; otherwise the
        // contents of quoteCodes are replaced, not the list object itself.
        if (codes != null && codes.size() != 0) {
            quoteCodes.clear();
            quoteCodes.addAll(codes);
            getHomeActivity().subscribeQuotes(codes);
            updateList();
        } else if (adapter != null) {
            adapter.clear();
        }
    }

}
