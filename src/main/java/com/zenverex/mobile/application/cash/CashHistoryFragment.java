/*
 * Transfer history over a date range, with the direction read from the fragment arguments. The
 * direction is sent in the request and also picks the screen title.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.view.View;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.TransferHistoryPacket;

public class CashHistoryFragment extends DateRangeFragment {
	/**
	 * A direction of 1 selects the cash-in title; any other value, including the default 0,
	 * selects the cash-out title.
	 */
	protected int direction = 0;
	/**
	 * Stays null until onViewCreated loads the transfer_type string array.
	 */
	protected String[] transferTypes = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		transferTypes = getActivity().getResources().getStringArray(R.array.transfer_type);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must not be null here. A missing key yields 0 through the Bundle default,
		// which means cash-out.
		this.direction = getArguments().getInt(
				"WFATC_BUNDLE_CASH_DIRECTION");
	}

	@Override
	protected int getResponseCode() {
		return 339500;
	}

	@Override
	public BaseListPacket createRequest() {
		TransferHistoryPacket request = new TransferHistoryPacket();
		request.setBeginDate(DATE_FORMAT_COMPACT.format(fromDate));
		request.setEndDate(DATE_FORMAT_COMPACT.format(toDate));
		request.setTransType(direction);
		return request;
	}

	@Override
	public int getTitleResId() {
		return direction == 1 ? R.string.title_cash_in_history
				: R.string.title_cash_out_history;
	}
}
