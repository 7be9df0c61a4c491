/*
 * Shows the account's holdings list, loaded by the base list fragment through a StockQuery,
 * together with a fund summary fetched by a separate FundQuery. Every reload, including the one on
 * each resume, also sends a new fund request. Its reply is posted as message 600002 from
 * onDataRecv, and handleMessage fills the money type, current balance, enable balance and market
 * value views. Row text is colored by the sign of income_balance, and tapped rows pass their
 * stock_code to the registered listener.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garsanex.mobile.WfatcConstants;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.FundQuery;
import com.zenverex.mobile.application.packet.trade.StockQuery;
import com.zenverex.mobile.application.packet.trade.model.Fund;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.RefreshableListView;

public class HoldFragment extends TradeListFragment implements AdapterView.OnItemClickListener, RefreshListener {
	private TextView moneyTypeView = null;
	private TextView currentBalanceView = null;
	private TextView enableBalanceView = null;
	private TextView marketValueView = null;
	private String[] moneyTypes = null;
	private OnStockSelectedListener stockListener = null;
	private FundQuery fundRequest = null;
	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		// Refresh and item clicks are wired only when the base list view is a RefreshableListView;
		// otherwise onItemClick is never registered here.
		if(RefreshableListView.class.isInstance(listView)) {
			RefreshableListView refreshable = RefreshableListView.class.cast(listView);
			refreshable.setOnRefreshListener(this);
			refreshable.setOnItemClickListener(this);
		}
		this.moneyTypeView = contentView.findViewById(R.id.trade_hold_money_type);
		this.currentBalanceView = contentView.findViewById(R.id.trade_hold_current_balance);
		this.enableBalanceView = contentView.findViewById(R.id.trade_hold_enable_balance);
		this.marketValueView = contentView.findViewById(R.id.trade_hold_market_value);
		// Indexed directly by the fund's money type code in handleMessage.
		this.moneyTypes = getActivity().getResources().getStringArray(R.array.trade_money_type);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(super.handleMessage(msg)) {
			return true;
		}
		// This code must equal the one posted in onDataRecv. The views stay unchanged when the
		// reply has a nonzero return or error code, or carries no value.
		if(msg.what == 600002) {
			if(fundRequest != null 
					&& fundRequest.getReturnCode() == 0 
					&& fundRequest.getErrorNo() == 0) {
				if(fundRequest.getValue() != null) {
					Fund fund = fundRequest.getValue();
					moneyTypeView.setText(moneyTypes[fund.getMoneyType()]);
					currentBalanceView.setText(fund.getCurrentBalance());
					enableBalanceView.setText(fund.getEnableBalance());
					marketValueView.setText(fund.getAssetBalance());
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		reload(0);
	}

	@Override
	public void reload(int what) {
		super.reload(what);
		requestFund();
	}

	public void setOnStockSelectedListener(OnStockSelectedListener l) {
		this.stockListener = l;
	}
	@Override
	protected BaseListPacket createRequest() {
		return new StockQuery();
	}
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_hold;
	}
	@Override
	protected int getTitleResId() {
		return 0;
	}
	@Override
	protected int getResponseCode() {
		return 600003;
	}

	@Override
	protected void styleCell(IndexedValue model, TextView cell) {
		float income = 0;
		// A missing or unparsable income_balance leaves income at 0, which gives the neutral draw
		// color; e.g. "12.5" gives rise, "-3" gives fall, and "0" or an absent value gives draw.
		try{ income = Float.valueOf(model.getValueByTitle("income_balance").toString()); }
		catch(Throwable ex) {}
		int color = WfatcConstants.QUOTE_DRAW_COLOR;
		if(income > 0) {
			color = WfatcConstants.QUOTE_RISE_COLOR;
		} else if(income < 0) {
			color = WfatcConstants.QUOTE_FALL_COLOR;
		}
		cell.setTextColor(color);
	}

	@Override
	public boolean onDataRecv(Message2 m) {
		// Starts true, so a reply the base class handled, or a null message, reports handled; only
		// an unmatched reply the base did not take returns false.
		boolean handled = true;
		if(!super.onDataRecv(m) && m != null) {
			if(fundRequest != null && fundRequest.getMsgId() == m.getType()) {
				Message msg = new Message();
				msg.what = 600002;
				msg.obj = m;
				sendMessage(msg);
			} else {
				handled = false;
			}
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//get stock id from item.
		if(view != null && stockListener != null) {
			Object tag = view.getTag();
			// Rows without an IndexedValue tag or without a stock_code are ignored.
			if(IndexedValue.class.isInstance(tag)) {
				IndexedValue iv = IndexedValue.class.cast(tag);
				Object stockId = iv.getValueByTitle("stock_code");
				if(stockId != null) {
					stockListener.onStockSelected(stockId.toString());
				}
			}
		}
	}
	public OnStockSelectedListener getOnStockSelectedListener() {
		return this.stockListener;
	}
	private void requestFund() {
		// A new packet replaces the last one, so only the latest fund request's reply matches in
		// onDataRecv.
		fundRequest = new FundQuery();
		fundRequest.setAsync(true);
		fundRequest.setListener(this);
		fundRequest.buildRequest();
	}
}
