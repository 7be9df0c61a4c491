/*
 * Shows today's cash transfers in a refreshable list. reload shows progress and sends an
 * asynchronous BaseQuery with this fragment as listener. onDataRecv matches the reply to the
 * pending query's message id and posts message 600085. handleMessage then hides progress and
 * renders the query's list result through a TemplateAdapter whose binder is this fragment's
 * createItem.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.mobile.WfatcConstants;
import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.garsanex.mobile.TickerItem;
import com.zenverex.mobile.application.packet.trade.BaseQuery;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.packet.trade.model.ListResult;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.ProgressLayout;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.RefreshableListView;
import com.zenverex.mobile.widget.TemplateAdapter;

/**
 * 今日出入金查询fragment
 * 
 * 
 */
public class TodayCashQueryFragment extends BaseTradeFragment implements ItemFactory<IndexedValue>, RefreshListener {

	private void renderQuery(BaseQuery packet) {
		// Nothing is shown unless the packet exists and its return code is 0; a failed query
		// leaves the previous list as it was.
		if (packet != null && packet.getReturnCode() == 0) {
			ListResult listResult = packet.buildListResult();
			if (listResult != null) {
				// The adapter is created on the first result of each view and has its items replaced on later
				// refreshes.
				if (this.listAdapter == null) {
					this.listAdapter = new TemplateAdapter<IndexedValue>(getHomeActivity(), listResult.getValue(),
							R.layout.list_item_transfer);

					this.listAdapter.setBinder(this);
					this.listView.setAdapter(this.listAdapter);
				} else {
					this.listAdapter.replaceItems(listResult.getValue());
				}
			}
		}
	}

	private void requestQuery() {
		// Each request replaces the query field, so replies for an earlier query no longer match
		// its message id in onDataRecv.
		this.query = new BaseQuery();
		this.query.setAsync(true);
		this.query.setListener(this);
		this.query.buildRequest();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Progress is hidden on errors, but the message still goes to the superclass, so its error
		// handling is kept.
		if (msg.what == MSG_ERROR) {
			if (this.progressLayout != null)
				this.progressLayout.hideProgress();
		}
		if (!super.handleMessage(msg)) {
			if (msg.what == 600085) {
				if (this.progressLayout != null)
					this.progressLayout.hideProgress();
				// The list is read from the query field, not from msg.obj.
				this.renderQuery(this.query);
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * 装在item视图内容
	 * 
	 * @param item
	 *            需装载的item视图
	 * @param model
	 *            数据
	 * @param position
	 *            视图位置
	 * @param type
	 *            视图类型
	 */
	@Override
	public ChartItem createItem(IndexedValue model, View item, int position, int type) {
		if (model != null && item != null) {
			if (item.getId() == R.id.transfer_list_item) {
				// The row view carries its record as tag; text views instead use their tag as the
				// field title to look up.
				item.setTag(model);
			} else if (TextView.class.isInstance(item)) {
				Object tag = item.getTag();
				if (tag != null) {
					Object value = model.getValueByTitle(tag.toString());
					if (value != null)
						return new TickerItem(value.toString(), WfatcConstants.QUOTE_DRAW_COLOR);
				}
			}
		}
		// Returns null for the row view, untagged views and missing values.
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.setTitle("\u5f53\u65e5\u51fa\u5165\u91d1\u67e5\u8be2");
		this.reload(0);
	}

	@Override
	protected void handlePacket(Message2 message) {
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root_view = inflater.inflate(R.layout.fragment_cash_today_query, container, false);
		this.progressLayout = root_view.findViewById(R.id.transfer_query_progress);
		this.listView = root_view.findViewById(R.id.transfer_list);
		// A fresh view gets a fresh adapter, created on its first result.
		this.listAdapter = null;
		this.listView.setOnRefreshListener(this);
		return root_view;
	}

	@Override
	public void reload(int stype) {
		if (this.progressLayout != null)
			this.progressLayout.showProgress();
		requestQuery();
	}

	@Override
	public boolean onDataRecv(Message2 m) {
		if (super.onDataRecv(m))
			return true;
		if (m != null) {
			if (this.query != null && this.query.getMsgId() == m.getType()) {
				Message msg = new Message();
				msg.what = 600085;
				msg.obj = m;
				this.sendMessage(msg);
			}
			// Non-null messages return false even when one was posted; only null returns true.
			return false;
		}
		return true;
	}

	private BaseQuery query = null;
	/** 列表适配器 */
	private TemplateAdapter<IndexedValue> listAdapter = null;

	private ProgressLayout progressLayout = null;
	private RefreshableListView listView = null;
}
