/*
 * Shows the user's message subscription flags as a checkbox list, refreshes them from the server,
 * and submits the chosen set back. The list is first drawn from a cached preference string, then
 * onResume starts a BusiFlagPacket load until one succeeds. Server replies arrive through
 * onDataRecv, are matched to the load or submit packet by message id, and are re-posted to
 * handleMessage, which updates the list, cache and submit button. Check changes write "1" or "0"
 * into the BusiFlagInfo tagged on each row, and SubscribeList decides whether submit is enabled
 * and supplies the codes to send.
 */
package com.zenverex.mobile.application.message;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.application.activity.BaseActivity;
import com.zenverex.mobile.application.packet.misc.notice.BusiFlagPacket;
import com.zenverex.mobile.application.packet.misc.notice.SubscribePacket;
import com.zenverex.mobile.model.message.BusiFlagInfo;
import com.zenverex.mobile.model.message.SubscribeList;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.widget.ProgressLayout;

import java.util.List;

public class MessageSubscribeFragment extends BaseScreenFragment implements OnCheckedChangeListener {
	/**
	 * Message codes that tag load and submit replies between onDataRecv and handleMessage; each is
	 * taken from the application's getIdResourceId.
	 */
	private static final int subscribeLoadWhat = WfatcApplication.getInstance().getIdResourceId();
	private static final int subscribeSubmitWhat = WfatcApplication.getInstance().getIdResourceId();
	
	private BaseActivity activity = null;
	private LinearLayout listLayout = null;
	private BusiFlagPacket loadTask = null;
	private SubscribePacket submitTask = null;
	
	/**
	 * Source of every rendered row, of the cached preference string and of the codes sent on
	 * submit.
	 */
	private SubscribeList subscribeList = null;
	
	private View submitButton = null;
	/**
	 * Becomes true only after a load returns a non-empty list, so onResume keeps retrying until
	 * then.
	 */
	private boolean loaded = false;
	private ProgressLayout progressLayout = null;
	
	private void populateList(List<BusiFlagInfo> subscribeItems) {
		// Null or empty input returns before removeAllViews, so rows already on screen stay.
		if (subscribeItems == null || subscribeItems.size() <= 0) {
			return;
		}
		
		listLayout.removeAllViews();
		
		for (int i = 0; i < subscribeItems.size(); i++) {
			BusiFlagInfo busiflag = subscribeItems.get(i);
			View itemView = LayoutInflater.from(WfatcApplication
					.getInstance()).inflate(R.layout.list_item_message_subscribe, listLayout, false);
			
			itemView.setOnClickListener(this);
			itemView.setTag(busiflag);
			
			CheckBox subscribeCheckBox = itemView.findViewById(android.R.id.checkbox);
			// Row and checkbox carry the same BusiFlagInfo so both the row click and the checkbox
			// change can update it.
			subscribeCheckBox.setTag(busiflag);
			subscribeCheckBox.setChecked("1".equals(busiflag.getSubscribed()));
			// The listener is attached after the initial setChecked, so filling the list does not
			// fire onCheckedChanged or touch the submit button.
			subscribeCheckBox.setOnCheckedChangeListener(this);
			
			TextView subscribeType = itemView.findViewById(R.id.message_subscribe_type);
			subscribeType.setText(busiflag.getName());
			
			listLayout.addView(itemView);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = BaseActivity.class.cast(activity);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		setTitle(R.string.pref_msg_subscribe);
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean handled = true;
		// The base class sees the message first; only unclaimed messages are matched against the
		// two codes here, and anything else is reported as unhandled.
		if (!super.handleMessage(msg)) {
			if (msg.what == subscribeLoadWhat) {
				progressLayout.hideProgress();
				
				// An ErrorMessage reply, or a reply with no flags, leaves the cached rows shown
				// and loaded false.
				if (!ErrorMessage.class.isInstance(msg.obj) ) {
					List<BusiFlagInfo> subscribeItems = loadTask.getBusiFlags();
					if (subscribeItems != null && subscribeItems.size() > 0) {
						subscribeList.setItems(subscribeItems);
						loaded = true;
						// The fresh list is cached under the same preference key read in
						// onCreateContentView, so the next visit starts from it.
						Preferences.putString("wfatc.messageSubscribeItems", subscribeList.toString());
						populateList(subscribeList.getItems());
					}
				}
			} else if (msg.what == subscribeSubmitWhat) {
				progressLayout.hideProgress();
				
				// Success requires a non-error reply with zero return code and zero error number;
				// the cache is then updated and submit disabled until another change.
				if (!ErrorMessage.class.isInstance(msg.obj) &&
						submitTask.getReturnCode() == 0 && submitTask.getErrorNo() == 0) {
					Preferences.putString("wfatc.messageSubscribeItems", subscribeList.toString());
					submitButton.setEnabled(false);
					activity.showMessage("消息订阅", "提交订阅设置成功！");
				} else {
					activity.showMessage("消息订阅", "提交订阅设置失败，请稍候重试。");
				}
			} else {
				handled = false;
			}
		}
		
		return handled;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedState) {
		View view = inflater.inflate(R.layout.fragment_message_subscribe, parent, false);
		
		progressLayout = view.findViewById(R.id.subscribe_progress);
		
		submitButton = view.findViewById(android.R.id.button1);
		submitButton.setOnClickListener(this);
		
		listLayout = view.findViewById(R.id.message_subscribe_list);
		
		// Cached items are drawn right away so the list is visible before the network load
		// finishes.
		subscribeList = new SubscribeList(Preferences.getString("wfatc.messageSubscribeItems"));
		populateList(subscribeList.getItems());
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (!loaded) {
			loadSubscriptions();
		}
	}
	
	public void loadSubscriptions() {
		// A load whose status is still RUNNING is not restarted, so repeated resumes do not stack
		// requests.
		if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
			return;
		}
		
		progressLayout.showLoading("正在加载订阅设置...", Color.rgb(0xff, 0xff, 0xff));
		
		loadTask = new BusiFlagPacket();
		// The packet is async with this fragment as listener; its reply comes back through
		// onDataRecv.
		loadTask.setAsync(true);
		loadTask.setListener(this);
		loadTask.buildRequest();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		BusiFlagInfo subscribeItem = BusiFlagInfo.class.cast(buttonView.getTag());
		subscribeItem.setSubscribed(isChecked ? "1" : "0");
		// Submit is enabled exactly when subscribeList reports pending changes after this edit.
		submitButton.setEnabled(subscribeList.hasPendingChanges());
	}
	
	@Override
	public void onClick(View v) {
		// Clicking a row toggles its checkbox, which also fires onCheckedChanged and updates the
		// submit button; row clicks skip the base onClick.
		if (v.getId() == R.id.list_item_message_subscribe) {
			CheckBox subscribeCheck = v.findViewById(android.R.id.checkbox);
			subscribeCheck.setChecked(!subscribeCheck.isChecked());
			BusiFlagInfo subscribeItem = BusiFlagInfo.class.cast(v.getTag());
			subscribeItem.setSubscribed(subscribeCheck.isChecked() ? "1" : "0");
		} else {
			if (v.getId() == android.R.id.button1) {
				if (submitTask != null && submitTask.getStatus() == AsyncTask.Status.RUNNING) {
					return;
				}
				
				progressLayout.showLoading("正在提交订阅设置...", Color.rgb(0xff, 0xff, 0xff));
				
				submitTask = new SubscribePacket();
				// The request carries the code string built by
				// subscribeList.joinSubscribedCodes().
				submitTask.setBfCodes(subscribeList.joinSubscribedCodes());
				
				submitTask.setAsync(true);
				submitTask.setListener(this);
				submitTask.buildRequest();
			}
			
			super.onClick(v);
		}
	}

	@Override
	public boolean onDataRecv(Message2 msg) {
		boolean handled = true;
		
		if (msg != null) {
			// A reply is routed by comparing each packet's message id with the reply type, load
			// first; a null reply is still reported as handled.
			if (loadTask != null && loadTask.getMsgId() == msg.getType()) {
				Message msgToSend = new Message();
				msgToSend.what = subscribeLoadWhat;
				msgToSend.obj = msg;
				// The reply is forwarded through sendMessage rather than handled here, so every
				// view update happens in handleMessage.
				sendMessage(msgToSend);
			} else if (submitTask != null && submitTask.getMsgId() == msg.getType()) {
				Message msgToSend = new Message();
				msgToSend.what = subscribeSubmitWhat;
				msgToSend.obj = msg;
				sendMessage(msgToSend);
			} else {
				handled = false;
			}
		}
		return handled;
	}
}
