/*
 * A click on the trend chart opens the landscape charts only when the parent fragment is a
 * QuoteChartsFragment, first setting reverse landscape and then calling launchLandscape(true).
 */
package com.zenverex.mobile.application.quote;

import android.view.View;

import android.support.v4.app.Fragment;

class TrendChartClickListener implements View.OnClickListener {
	
	final TrendF10Fragment owner;

	TrendChartClickListener(TrendF10Fragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Fragment fragment = owner.getParentFragment();
		
		if(QuoteChartsFragment.class.isInstance(fragment)){			
			owner.getHomeActivity().setReverseLandscapeOrientation();
			QuoteChartsFragment.class.cast(fragment).launchLandscape(true);
		}
	}
}
