/*
 * Receives a list of framed packets through the onQuotes callback.
 */
package com.zenverex.mobile.application;

import com.zenverex.mobile.network.cache.FramedPacket;

import java.util.List;

public interface QuoteListListener {
	public void onQuotes(List<FramedPacket> list);
}
