/*
 * Cancel-order page: each resume sends an asynchronous WithdrawQueryPacket. When its reply
 * arrives, onDataRecv turns it into message 600022, and the handler for that message fills or
 * refreshes the list adapter from the packet's items. Rows are checked through
 * WithdrawItemClickListener, which enables the submit button. Submitting asks for confirmation,
 * then ConfirmYesListener calls submitWithdraw, which hands the checked items to a
 * WithdrawProcessingDialog. When that dialog asks to be dismissed, the fragment removes it, clears
 * every check and queries again. queryTask is shared by the request and both receive paths, which
 * match replies by its message id.
 */
package com.zenverex.mobile.application.cash;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.WithdrawQueryPacket;
import com.zenverex.mobile.application.packet.trade.model.WithdrawInfo;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.RefreshListener;
import com.zenverex.mobile.widget.RefreshableListView;
import com.zenverex.mobile.widget.TemplateAdapter;

import java.util.ArrayList;
import java.util.List;

public class WithdrawFragment extends BaseTradeFragment implements 
		WithdrawCallback,
		ItemFactory<WithdrawInfo>,
		RefreshListener {
	
	private RefreshableListView refreshList = null;
	TemplateAdapter<WithdrawInfo> adapter = null;
	
	Button submitButton = null;
	
	private WithdrawQueryPacket queryTask = null;
	
	/**
	 * Shows the wait dialog, which handlePacket or the 600022 handler hides once a reply matches.
	 * queryTask is replaced on each call, and replies are compared against the newest one.
	 */
	private void queryWithdrawList(){
		getHomeActivity().showWaitDialog();
		queryTask = new WithdrawQueryPacket();
		queryTask.setAsync(true);
		queryTask.setListener(this);
		queryTask.buildRequest();
	}
	
	/**
	 * 弹出确认窗口
	 */
	private void showConfirmDialog(){
		// Not cancelable, so the dialog closes only through yes, which submits, or no, which only
		// dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(getHomeActivity());
		builder.setCancelable(false);
		builder.setTitle(R.string.entrust_confirm_withdraw);
		builder.setMessage(getHomeActivity().getResources().getString(R.string.msg_withdraw_confirm));
		
		builder.setPositiveButton(R.string.dialog_yes, new ConfirmYesListener(this));
		builder.setNegativeButton(R.string.dialog_no, new ConfirmNoListener(this));
		builder.show();
	}
	
	final void submitWithdraw(){
		// Disabled at once; WithdrawItemClickListener enables it again when a row is next checked.
		submitButton.setEnabled(false);
		
		List<WithdrawInfo> withdrawList = new ArrayList<WithdrawInfo>();
		int count = adapter.getCount();
		// Collects the items whose checked flag WithdrawItemClickListener set, in adapter order.
		for(int i = 0; i < count ; i++){
			WithdrawInfo info = adapter.getItem(i);
			if(info.isChecked()){
				withdrawList.add(info);
			}
		}
		
		// Not cancelable, so the dialog leaves only through onDismissRequested, which finds it by
		// this same "withdraw_processing" tag.
		WithdrawProcessingDialog fragment = new WithdrawProcessingDialog();
		fragment.setCallback(this);
		fragment.setWithdrawList(withdrawList);
		fragment.setCancelable(false);
		fragment.show(getChildFragmentManager(), "withdraw_processing");
	}


	/**
	 * Binds one text column per call. The view id picks the field, and unknown ids get an empty
	 * string. The colour depends only on getEntrustBs: 2 gives the fall colour and any other value
	 * the rise colour.
	 */
	@Override
	public ChartItem createItem(WithdrawInfo info, View view,
			int position, int id) {

		if(info != null && view != null 
				&& TextView.class.isInstance(view)){
			String title = "";
			switch (view.getId()) {
			case R.id.label_column_name:
				title = info.getStockName();
				break;
			case R.id.label_column_time:
				title = info.getCurrTime();
				break;
			case R.id.label_column_business_price:
				title = info.getBusinessPrice();
				break;
			case R.id.label_column_business_volume:
				title = info.getBusinessAmount();
				break;
			case R.id.label_column_direction:
				title = info.getBsName();
				break;
			case R.id.label_column_status:
				title = info.getStatusName();
				break;
			case R.id.label_column_entrust_price:
				title = info.getEntrustPrice();
				break;
			case R.id.label_column_entrust_volume:
				title = info.getEntrustAmount();
				break;

			default:
				break;
			}
			
			TextView textView = TextView.class.cast(view);
			textView.setText(title);
			
			if(info.getEntrustBs() == 2){
				textView.setTextColor(
						getHomeActivity().getResources().getColor(R.color.quote_fall));
			} else {
				textView.setTextColor(
						getHomeActivity().getResources().getColor(R.color.quote_rise));
			}
		}
		
		return null;
	}

	
	/**
	 * Only hides the wait dialog for a reply to the current query; the list is filled later
	 * through message 600022.
	 */
	@Override
	public void handlePacket(Message2 packet) {
		if(queryTask != null && queryTask.getMsgId() == packet.getType()){
			getHomeActivity().hideWaitDialog();
		}
	}
	
	/**
	 * The superclass gets the first chance; if it handles the message, this returns true without
	 * reaching the switch.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		if(super.handleMessage(msg)){
			return handled;
		}
		
		switch (msg.what) {
		case 600022:
			getHomeActivity().hideWaitDialog();
			
			// An error reply leaves the list as it was, although the wait dialog is still hidden.
			if(!ErrorMessage.class.isInstance(msg.obj)){
				// The adapter is built on the first successful reply and reused afterwards through
				// replaceItems, so the binder and the list hookup happen only once.
				if(adapter == null){
					adapter = new TemplateAdapter<WithdrawInfo>(
							getHomeActivity(), 
							queryTask.getItems(), 
							R.layout.list_item_withdraw);
					adapter.setBinder(this);
					refreshList.setAdapter(adapter);
				} else {
					adapter.replaceItems(queryTask.getItems());
				}
			}
			
			break;

		default:
			handled = false;
			break;
		}
		
		return handled;
	}

	/**
	 * Only wires the views; the first query is sent from onResume, not here.
	 */
	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_trade_withdraw, container, false);	
		submitButton = view.findViewById(R.id.btn_submit_withdraw);
		submitButton.setOnClickListener(this);
		
		refreshList = view.findViewById(R.id.trade_withdraw_list);
		refreshList.setOnRefreshListener(this);
		refreshList.setOnItemClickListener(new WithdrawItemClickListener(this));
		
		return view;
	}

	@Override
	public void onDismissRequested() {
		// Looks up the progress dialog by the tag from submitWithdraw and removes it if present.
		// reload(0) then clears the checks and queries again.
		Fragment supportFragment = getChildFragmentManager().findFragmentByTag("withdraw_processing");
		if(supportFragment != null){
			FragmentTransaction trans = getChildFragmentManager().beginTransaction();
			trans.remove(supportFragment);
			trans.commit();
		}
		reload(0);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		// Queries on every resume, so coming back to the page refreshes the list.
		queryWithdrawList();
	}

	@Override
	public void reload(int type) {
		// The visible child rows are unchecked, and the checked flags held in the WithdrawInfo
		// items are cleared as well.
		if(adapter != null){
			for(int i = 0; i < adapter.getCount(); i++){
				adapter.getItem(i).setChecked(false);
			}
		}
		for(int i = 0; i < refreshList.getChildCount(); i++){
			View view = refreshList.getChildAt(i);
			CheckBox checkBox = view.findViewById(android.R.id.checkbox);
			if(checkBox != null){
				checkBox.setChecked(false);
			}
		}
		queryWithdrawList();
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btn_submit_withdraw){
			showConfirmDialog();
		} else {
			super.onClick(view);
		}
	}

	/**
	 * Does no view work itself: a reply matching queryTask's message id is forwarded as message
	 * 600022 to handleMessage. A null packet, or one the superclass handles, returns true; any
	 * other packet returns false.
	 */
	@Override
	public boolean onDataRecv(Message2 obj) {
		boolean handled = true;
		if(super.onDataRecv(obj) || obj == null){
			return handled;
		}
		
		if(queryTask != null && queryTask.getMsgId() == obj.getType()) {
			Message msg = new Message();
			msg.what = 600022;
			msg.obj = obj;
			sendMessage(msg);
		} else {
			handled = false;
		}
		return handled;
	}


}
