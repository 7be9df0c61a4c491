/*
 * Callback IpoSectionAdapter invokes for each row it builds, passing the row view and its possibly
 * null ListResult.
 */
package com.zenverex.mobile.application.cash;

import android.view.View;

import com.zenverex.mobile.application.packet.trade.model.ListResult;

public interface ListItemBinder {
	void bindItem(View view, ListResult result);
}
