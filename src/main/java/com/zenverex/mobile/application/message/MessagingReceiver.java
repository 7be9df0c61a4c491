/*
 * Listens for messaging broadcasts for a ReceivedMessageFragment and, for trade feedback only,
 * reloads the list and opens the feedback dialog on the UI thread.
 */
package com.zenverex.mobile.application.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenverex.mobile.model.message.AccountInfo;

class MessagingReceiver extends BroadcastReceiver implements Runnable {
	final ReceivedMessageFragment owner;
	private AccountInfo message = null;

	MessagingReceiver(ReceivedMessageFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The parsed message is kept in a field because run, posted to the UI thread, reads it
		// later.
		message = AccountInfo.fromIntent(intent);
		if (message != null && message.isTradeFeedback())
			owner.getActivity().runOnUiThread(this);
	}

	@Override
	public void run() {
		owner.loadRemote();
		owner.showFeedback(message);
	}
}
