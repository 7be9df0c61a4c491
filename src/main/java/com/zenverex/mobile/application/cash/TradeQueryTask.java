/*
 * Background task that builds a LogoutRequest off the UI thread through buildRequest. It returns
 * null and has no completion step; TradeFragment.refreshTrade starts it.
 */
package com.zenverex.mobile.application.cash;

import android.os.AsyncTask;

import com.zenverex.mobile.application.packet.trade.LogoutRequest;

class TradeQueryTask extends AsyncTask<Object, Integer, Object> {
	TradeFragment owner = null;
	TradeQueryTask(TradeFragment _owner){
		owner = _owner;
	}
	@Override
	protected Object doInBackground(Object... params) {
		LogoutRequest packet = new LogoutRequest();
		packet.buildRequest();
		return null;
	}
	
}
