/*
 * Searches securities by code with an in-app keyboard. An empty query shows the search history
 * kept in the data service cache; any other text lists matches from listByCode. Each row shows
 * code and name and either an add-to-portfolio button or an in-portfolio mark. Tapping a row
 * records it in history and returns its code and code type as the result; the back button returns
 * RESULT_CANCELED.
 */
package com.zenverex.mobile.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.OrderedCodeStore;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.model.OrderedCodeInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.view.WfatcKeyboardView;
import com.zenverex.mobile.widget.KeyboardHelper;
import com.zenverex.mobile.widget.TemplateAdapter;
import com.zenverex.mobile.widget.TextChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索码表
 */
public class SearchActivity extends BaseActivity implements OnClickListener, OnItemClickListener,
		ItemFactory<StockInitInfo>, TextChangeListener {
	/**
	 * Drives the in-app keyboard view bound to the search field and reports text changes to
	 * onTextChanged.
	 */
	private KeyboardHelper keyboardController = null;
	private TemplateAdapter<StockInitInfo> resultAdapter = null;
	private ListView resultList = null;
	/**
	 * Cached code store from the data service; rows picked in onItemClick are added to it.
	 */
	private OrderedCodeStore searchHistory = null;

	/**
	 * The first call builds the adapter and wires row binding and clicks; later calls only swap
	 * its items.
	 */
	private void showResults(final List<StockInitInfo> results) {
		if (this.resultAdapter == null) {
			this.resultAdapter =
					new TemplateAdapter<StockInitInfo>(this, results, R.layout.list_item_quote_search);
			this.resultAdapter.setBinder(this);
			this.resultList.setAdapter(this.resultAdapter);
			this.resultList.setOnItemClickListener(this);
		} else {
			this.resultAdapter.replaceItems(results);
		}
	}

	/**
	 * History entries with no summary in the data service are skipped; an empty history leaves the
	 * list as it was.
	 */
	private void loadHistory() {
		List<OrderedCodeInfo> oc = this.searchHistory.getItems();
		if ((oc != null) && (oc.size() > 0)) {
			List<StockInitInfo> siList = new ArrayList<StockInitInfo>(oc.size());
			for (OrderedCodeInfo boi : oc) {
				StockInitInfo si = LoggerProvider.getDataService().findSummary(boi);
				if (si != null) {
					siList.add(si);
				}
			}
			this.showResults(siList);
		}
	}

	/**
	 * Binds a row and always returns null. The code type is kept as a Short tag on the code view
	 * under CONFIG_INT_U, where onClick and onItemClick read it back.
	 */
	@Override
	public ChartItem createItem(final StockInitInfo item, final View view, final int templateId,
			final int position) {
		if (item == null || view == null) {
			return null;
		}
		switch (templateId) {
			case R.id.quote_search_list_item:
				final TextView codeView =
						view.findViewById(R.id.quote_code);
				codeView.setText(item.getInfo().getCode());
				codeView.setTag(WfatcConstants.CONFIG_INT_U, Short.valueOf(item.getInfo().getCodeType()));
				final TextView nameView = view.findViewById(R.id.quote_name);
				nameView.setText(item.getName());

				// 处理portfolio
				boolean navi = LoggerProvider.getDataService().getStore().containsCode(item.getInfo());
				View portfView = view.findViewById(R.id.btn_portfolio);
				portfView.setOnClickListener(this);
				if (navi) {
					portfView.setVisibility(View.GONE);
				} else {
					portfView.setVisibility(View.VISIBLE);
				}

				View existsView = view.findViewById(R.id.portfolio_exists);
				if (navi) {
					existsView.setVisibility(View.VISIBLE);
				} else {
					existsView.setVisibility(View.GONE);
				}

				break;
		}
		return null;
	}

	@Override
	public void onTextChanged(final EditText view) {
		String str = view.getText().toString();
		// An empty query falls back to the history list.
		if (str.length() == 0) {
			this.loadHistory();
		} else {
			List<StockInitInfo> results = LoggerProvider.getDataService().listByCode(str);
			this.showResults(results);
		}
	}

	@Override
	public void onClick(final View view) {
		// Climbs from the button through its parents until it reaches the row view, or the top
		// view if no row is found, and then reads the code and type from that view.
		if (view.getId() == R.id.btn_portfolio) {
			View parent = view;
			while (View.class.isInstance(parent.getParent())) {
				View current = View.class.cast(parent.getParent());
				if (current.getId() == R.id.quote_search_list_item) {
					parent = current;
					break;
				}
				parent = current;
			}
			TextView codeView = parent.findViewById(R.id.quote_code);
			SecurityCode quote =
					new SecurityCode(codeView.getText().toString(), ((Short) codeView.getTag(WfatcConstants.CONFIG_INT_U))
							.shortValue());
			// After adding, the row switches to the exists mark without rebuilding the list.
			LoggerProvider.getDataService().getStore().addCode(quote);
			parent.findViewById(R.id.btn_portfolio).setVisibility(View.GONE);
			parent.findViewById(R.id.portfolio_exists).setVisibility(View.VISIBLE);
		} else if (view.getId() == R.id.common_btn_back) {
			this.setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_search);
		setPortraitOrientation();//强制为竖屏

		// The system keyboard stays hidden because input comes from the keyboard view below.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Two layouts, digits and letters, are given to the helper.
		this.keyboardController =
				new KeyboardHelper(this, WfatcKeyboardView.class.cast(this.findViewById(R.id.keyboardview)),
						new int[]{R.xml.keyboard_digits, R.xml.keyboard_alphabets});
		final EditText editor = this.findViewById(R.id.search_text);
		this.keyboardController.bindEditText(editor);
		this.keyboardController.setTextChangeListener(this);
		editor.requestFocus();
		this.resultList = this.findViewById(R.id.search_list);

		TextView.class.cast(this.findViewById(R.id.title_text))
				.setText(R.string.title_search);
		this.findViewById(R.id.common_btn_back).setOnClickListener(this);

		// Load history
		this.searchHistory = LoggerProvider.getDataService().getCache();
		this.loadHistory();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		View elementView = view.findViewById(R.id.quote_code);
		if (elementView != null) {
			// Stays 4096 when the tag is missing or does not parse, since any exception is
			// swallowed.
			short codetype = 4096;
			try {
				codetype =
						Short.parseShort(elementView.getTag(WfatcConstants.CONFIG_INT_U).toString());
			} catch (Exception e) {
			}

			String code = "";
			if (TextView.class.isInstance(elementView)) {
				code = TextView.class.cast(elementView).getText().toString();
			}

			// The picked security goes into history before the activity returns.
			this.searchHistory.addCode(new SecurityCode(code, codetype));

			Intent intent = new Intent();
			// The caller reads the code type and code from these extras.
			intent.putExtra("WFATC_BUNDLE_CODE_TYPE", codetype);
			intent.putExtra("WFATC_BUNDLE_CODE", code);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
}
