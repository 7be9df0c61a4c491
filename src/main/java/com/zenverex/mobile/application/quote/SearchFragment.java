/*
 * Stock search screen with an in-app keyboard in place of the system one. KeyboardHelper edits the
 * search field and calls onTextChanged, which looks up matches by code through the data service
 * and shows them with a TemplateAdapter whose rows SearchResultRenderer binds and
 * SearchItemClickListener opens. The add-to-portfolio button in each row is handled in onClick,
 * which stores the code and swaps the button for the already-added marker.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.view.WfatcKeyboardView;
import com.zenverex.mobile.widget.KeyboardHelper;
import com.zenverex.mobile.widget.TemplateAdapter;
import com.zenverex.mobile.widget.TextChangeListener;

import java.util.List;

public class SearchFragment extends HomeScreenFragment implements TextChangeListener {

    private KeyboardHelper searchWidget = null;
    /**
     * Created on the first non-empty search and reused after that.
     */
    private TemplateAdapter<StockInitInfo> searchAdapter = null;
    private ListView searchList = null;

    public SearchFragment() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.title_search);
    }

    @Override
    public void onTextChanged(EditText edito) {
        String keyword = edito.getText().toString();
        // Clearing the text empties the results; before any search there is no adapter and nothing
        // to clear.
        if (keyword.length() == 0) {
            if (searchAdapter != null) {
                searchAdapter.clear();
            }
        } else {
            // 执行搜索
            List<StockInitInfo> list = LoggerProvider.getDataService().listByCode(keyword);
            // The first results build the adapter and hook up the row binder and the click
            // listener; later searches only swap the items. searchList must already have been set
            // by onCreateContentView.
            if (searchAdapter == null) {
                searchAdapter = new TemplateAdapter<StockInitInfo>(getActivity(), list,
                        R.layout.list_item_quote_search);
                searchAdapter.setBinder(new SearchResultRenderer(this));
                searchList.setAdapter(searchAdapter);
                searchList.setOnItemClickListener(new SearchItemClickListener(this));
            } else {
                searchAdapter.replaceItems(list);
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取视图
        View root = inflater.inflate(R.layout.activity_search, container, false);
        // 隐藏系统软键盘，使用自带键盘输入
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        WfatcKeyboardView keyboardView = (WfatcKeyboardView) root.findViewById(R.id.keyboardview);
        // Both layouts are handed to KeyboardHelper in this order, digits first.
        int[] keyboardResIds = new int[] { R.xml.keyboard_digits, R.xml.keyboard_alphabets };
        searchWidget = new KeyboardHelper(getActivity(), keyboardView, keyboardResIds);
        EditText searchEditor = (EditText) root.findViewById(R.id.search_text);
        searchWidget.bindEditText(searchEditor);
        // This fragment receives every text change through onTextChanged.
        searchWidget.setTextChangeListener(this);
        // 搜索界面加入输入焦点，加载键盘输入
        searchEditor.requestFocus();
        // 初始化结果集显示
        searchList = root.findViewById(R.id.search_list);
        return root;
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Portfolio buttons reach here because SearchResultRenderer sets this fragment as their click
     * listener.
     */
    @Override
    public void onClick(View view) {
        // 处理添加至自选按钮，保存为code，隐藏按钮
        if (view.getId() == R.id.btn_portfolio) {
            // 向上查找所在的列表项
            while (View.class.isInstance(view.getParent())) {
                // Climbs parent by parent until the list item is found; if it never is, view ends
                // at the topmost View ancestor and the lookups below run there.
                view = View.class.cast(view.getParent());
                if (view.getId() == R.id.quote_search_list_item) {
                    break;
                }
            }
            TextView textView = view.findViewById(R.id.quote_code);
            // The code type comes from the Short tag that SearchResultRenderer stores on the code
            // view.
            int iv_code_type = Short.class.cast(textView.getTag(WfatcConstants.CONFIG_INT_U)).shortValue();
            SecurityCode code = new SecurityCode(textView.getText().toString(), // 找到搜索结果中的股票code
                    (short) iv_code_type);

            LoggerProvider.getDataService().getStore().addCode(code);
            // Hiding the button and showing the marker makes the row match what the renderer shows
            // for a stored code.
            view.findViewById(R.id.btn_portfolio).setVisibility(View.GONE);
            view.findViewById(R.id.portfolio_exists).setVisibility(View.VISIBLE);
        } else {
            // 处理默认行为
            super.onClick(view);
        }
    }

}
