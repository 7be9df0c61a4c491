/*
 * Lists received messages of format 1 on a dark background and colours each row by kind: trade
 * feedback red, quote price alerts yellow, others grey and not clickable. Trade feedback opens a
 * detail dialog when it is tapped, arrives by broadcast, comes in an intent or is found in the
 * fragment arguments at resume. A tapped quote price alert goes to the application's queue and the
 * activity is finished. A broadcast receiver is registered while rows are bound and removed at
 * pause.
 */
package com.zenverex.mobile.application.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.model.message.AccountInfo;

public class ReceivedMessageFragment extends MessageListFragment {
	private MessagingReceiver messagingReceiver = null;

	@Override
	public Short getFormat() {
		return (short) 1;
	}

	@Override
	public int getTitleRes() {
		return R.string.pref_rmsg;
	}

	@Override
	public int getItemLayout() {
		return R.layout.list_item_rmsg;
	}

	@Override
	public int getBackgroundColor() {
		return Color.rgb(0x35, 0x37, 0x39);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.list_item_rmsg) {
			AccountInfo message = (AccountInfo) v.getTag();
			// Quote price alerts are tested before trade feedback here, while createItem tests
			// them in the opposite order.
			if (message.isQuotePriceAlert()) {
				WfatcApplication.getInstance().enqueueMessage(message);
				getActivity().finish();
			} else if (message.isTradeFeedback())
				showFeedback(message);
		} else {
			super.onClick(v);
		}
	}

	@Override
	public ChartItem createItem(AccountInfo item, View view, int arg, int position) {
		if (item == null || view == null || view.getId() != R.id.list_item_rmsg) {
			return null;
		}

		view.setTag(item);
		if(item.isTradeFeedback()){
			view.setBackgroundResource(R.drawable.rmsg_red_bg_selector);
			view.setOnClickListener(this);
		}else if (item.isQuotePriceAlert()) {
			view.setBackgroundResource(R.drawable.rmsg_yellow_bg_selector);
			view.setOnClickListener(this);
		} else {
			view.setBackgroundResource(R.drawable.rmsg_grey_bg_selector);
			view.setOnClickListener(null);
		}
		TextView.class.cast(view.findViewById(R.id.rmsg_from))
				.setText(item.getSender());
		TextView.class.cast(view.findViewById(R.id.rmsg_title)).setText(
				item.getTitle());
		TextView.class.cast(view.findViewById(R.id.rmsg_time))
				.setText(item.getTime());

		// the receiver is replaced each time an item is bound
		if (messagingReceiver != null)
			getActivity().unregisterReceiver(messagingReceiver);
		messagingReceiver = new MessagingReceiver(this);
		IntentFilter messagingFilter = new IntentFilter();
		messagingFilter.addAction("com.zenverex.mobile.action.MESSAGING");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			getActivity().registerReceiver(messagingReceiver, messagingFilter,
					Context.RECEIVER_NOT_EXPORTED);
		else
			getActivity().registerReceiver(messagingReceiver, messagingFilter);
		return null;
	}

	private RmsgDetailDialog feedbackDialog = null;

	void showFeedback(AccountInfo message) {
		// Dismissing the old dialog first means new feedback replaces the one on screen instead of
		// stacking.
		if (feedbackDialog != null) {
			feedbackDialog.dismiss();
			feedbackDialog = null;
		}
		feedbackDialog = new RmsgDetailDialog();
		feedbackDialog.setRmsg(message);
		feedbackDialog.show(getFragmentManager(), "rmsg-trade-feedback-detail");
	}

	@Override
	public void loadFromIntent(Intent intent) {
		super.loadFromIntent(intent);
		AccountInfo received = AccountInfo.fromIntent(intent);
		if (received != null && received.isTradeFeedback())
			showFeedback(received);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getArguments() != null && AccountInfo.class.isInstance(getArguments().get("WFATC_BUNDLE_MESSAGING"))) {
			AccountInfo received = AccountInfo.class.cast(getArguments().get("WFATC_BUNDLE_MESSAGING"));
			// Removing the argument keeps a later resume from showing the same feedback again.
			getArguments().remove("WFATC_BUNDLE_MESSAGING");
			if (received.isTradeFeedback())
				showFeedback(received);
		}
	}

	@Override
	public void onPause() {
		// Clearing the field lets the next createItem register a fresh receiver without
		// unregistering this one a second time.
		if (messagingReceiver != null) {
			getActivity().unregisterReceiver(messagingReceiver);
			messagingReceiver = null;
		}
		super.onPause();
	}
}
