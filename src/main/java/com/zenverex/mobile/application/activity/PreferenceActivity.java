/*
 * Shows the message settings page and sends pushed messages to the message page on screen.
 * onCreate queues a valid message from the launch intent, sends the user to SplashActivity when
 * the application flag is unset, and otherwise puts a PageFragment wrapping SettingsFragment into
 * the container. Later intents handled in onNewIntent are routed by the page on screen: settings
 * opens the media or normal message list, an open list reloads, and any other case queues the
 * message again and goes back.
 */
package com.zenverex.mobile.application.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.PageFragment;
import com.zenverex.mobile.application.message.MediaMessageFragment;
import com.zenverex.mobile.application.message.ReceivedMessageFragment;
import com.zenverex.mobile.application.message.SettingsFragment;
import com.zenverex.mobile.model.message.AccountInfo;

/**
 * 设置消息
 */
public class PreferenceActivity extends BaseActivity {
	/**
	 * Set in onCreate only after the flag check passes.
	 */
	private FragmentManager fragmentManagerWrapper = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Queued before the flag check so the message is still waiting if the user is sent to
		// SplashActivity.
		final AccountInfo message = AccountInfo.fromIntent(this.getIntent());
		if ((message != null) && message.isValid()) {
			WfatcApplication.getInstance().enqueueMessage(message);
		}
		if (!WfatcApplication.getInstance().isFlag()) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), SplashActivity.class);
			startActivity(intent);
			finish();
			return; // 防止意外执行代码
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_blank);

		this.fragmentManagerWrapper = this.getSupportFragmentManager();
		FragmentTransaction trans = this.fragmentManagerWrapper.beginTransaction();
		PageFragment page = new PageFragment();
		Bundle pageData = new Bundle();
		pageData.putString("WFATC_BUNDLE_FRAGMENT_CLASS",
				SettingsFragment.class.getName());
		page.setArguments(pageData);
		// replace rather than add, so the container holds only this settings page.
		trans.replace(R.id.fragment_container, page);
		trans.commit();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// Switch to message page
		final AccountInfo message = AccountInfo.fromIntent(intent);
		// Invalid or missing messages are ignored.
		if ((message != null) && message.isValid()) {
			// From the settings page, a message with isWmsg opens the media message list and any
			// other opens the received message list.
			if (SettingsFragment.class.isInstance(this.backPressHandler)) {
				Bundle data = new Bundle();
				if (message.isWmsg()) {
					// Switch to media message list
					data.putString("WFATC_BUNDLE_FRAGMENT_CLASS",
							MediaMessageFragment.class.getName());
				} else {
					// Switch to normal message list
					data.putString("WFATC_BUNDLE_FRAGMENT_CLASS",
							ReceivedMessageFragment.class.getName());
				}
				this.backPressHandler.showPreferenceDialog(data);
			} else if (MediaMessageFragment.class
					.isInstance(this.backPressHandler) && message.isWmsg()) {
				MediaMessageFragment fragment = MediaMessageFragment.class
						.cast(this.backPressHandler);
				// An open media list reloads from the server only for a message with isWmsg; a
				// received list reloads from the intent only for a broadcast.
				fragment.loadRemote();
			} else if (ReceivedMessageFragment.class
					.isInstance(this.backPressHandler) && message.isBroadcast()) {
				ReceivedMessageFragment fragment = ReceivedMessageFragment.class
						.cast(this.backPressHandler);
				fragment.loadFromIntent(intent);
			} else {
				// Any other page puts the message back in the queue and steps back one page.
				WfatcApplication.getInstance().enqueueMessage(message);
				this.backPressHandler.goBack();
			}
		}
	}

}
