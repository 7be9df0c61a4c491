/*
 * Sets a quote snapshot and reads back a security code.
 */
package com.zenverex.mobile.application;

import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.data.QuoteSnapshot;

public interface DataProvider {
	void setQuote(QuoteSnapshot quote);
	SecurityCode getQuote();
}
