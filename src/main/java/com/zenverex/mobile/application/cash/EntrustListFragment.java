/*
 * Real-time entrust status list built on TradeListFragment. Cells are colored by the entrust_bs
 * value of their row. A one-time slide-down-refresh guide appears on resume while its preference
 * flag is set.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.packet.trade.BaseListPacket;
import com.zenverex.mobile.application.packet.trade.RealStatusPacket;
import com.zenverex.mobile.application.packet.trade.model.IndexedValue;
import com.zenverex.mobile.application.ui.GuideDialog;
import com.zenverex.mobile.widget.RefreshListener;

public class EntrustListFragment extends TradeListFragment implements
		RefreshListener {
	@Override
	protected void styleCell(IndexedValue item, TextView view) {
		int bsType = 0;
		// A missing or non-numeric entrust_bs leaves bsType at 0, so the cell color is not
		// changed. A value of 1 gives the rise color and 2 gives the fall color.
		try {
			bsType = Integer.parseInt(item.getValueByTitle("entrust_bs")
					.toString());
		} catch (Throwable e) {
		}
		if (bsType == 1) {
			view.setTextColor(WfatcConstants.QUOTE_RISE_COLOR);
		} else if (bsType == 2) {
			view.setTextColor(WfatcConstants.QUOTE_FALL_COLOR);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if ( Preferences.isSlideDownRefresh() ) {
			// The flag is cleared before the guide is shown, so later resumes skip it even if
			// showing fails.
			Preferences.setSlideDownRefresh(false);
			
			Bundle args = new Bundle();
			args.putInt("WFATC_BUNDLE_GUIDE_IMAGE", R.drawable.guide_slide_down_refresh);
			GuideDialog dialog = new GuideDialog();
			dialog.setFragmentActivity(getHomeActivity());
			dialog.setArguments(args);
			dialog.showIfTop();
		}
	}

	@Override
	protected int getResponseCode() {
		return 600019;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_business;
	}

	@Override
	protected int getTitleResId() {
		// Returning 0 makes TradeListFragment.onViewCreated skip setTitle.
		return 0;
	}

	@Override
	protected BaseListPacket createRequest() {
		return new RealStatusPacket();
	}
}
