/*
 * PageFragment that, after the superclass onCreate, calls ConnectionCache.acquire with the key
 * "artwork_trade".
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;

import com.zenverex.mobile.application.PageFragment;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;

public class TradeStatFragment extends PageFragment {

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		ConnectionCache.acquire("artwork_trade");
	}

}
