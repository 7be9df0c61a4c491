/*
 * Receives the stock code that HoldFragment reads from a tapped holdings row.
 */
package com.zenverex.mobile.application.cash;

public interface OnStockSelectedListener {
	void onStockSelected(String stockCode);
}
