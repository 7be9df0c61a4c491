/*
 * Shows a security's charts in landscape, with a sliding drawer that starts open and is closed
 * three seconds after a tab change. The code name and checked tab come from its arguments, as
 * written by QuoteChartsFragment.launchLandscape, with the activity intent and a stored summary as
 * fallbacks. A portrait rotation or a pending price-alert message sends it back, and onPause
 * stores the checked tab in the activity intent for the next landscape view.
 */
package com.zenverex.mobile.application.quote;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.ui.OrientationAction;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.widget.CustomSlidingDrawer;
import com.zenverex.mobile.widget.RealtimeLinearLayout;

public class LandscapeChartsFragment extends ChartsTabFragment implements RadioGroup.OnCheckedChangeListener{
	
	private RealtimeLinearLayout headerLayout = null;
	CustomSlidingDrawer drawer = null;
	private ChartsController controller = null;
		
	private void setupDrawer() {
		ImageView handle = (ImageView)drawer.findViewById(R.id.charts_drawer_handle);
		drawer.setOnDrawerOpenListener(new LandscapeDrawerOpenListener(this, handle));
		drawer.setOnDrawerCloseListener(new LandscapeDrawerCloseListener(this, handle));		
		drawer.open();
	}
	
	/**
	 * Each call posts its own task on a new Handler, so quick tab changes queue several closes;
	 * because the task checks isOpened, the extra ones do nothing.
	 */
	private void scheduleAutoClose(){
		Handler handler = new Handler();
		handler.postDelayed(new DelayedCloseTask(this), 3000);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Picks the quote_charts_wd chart only when no chart button has been clicked yet, so an
		// earlier choice is kept.
		if(controller.getLastClickedId() == 0)
			controller.switchTab(R.id.quote_charts_wd);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup v = ViewGroup.class.cast(inflater.inflate(R.layout.fragment_quote_charts_landscape, container, false));
		
		controller = new ChartsController(this, v, codeInfo);
		headerLayout = v.findViewById(R.id.charts_view_header_landscape);
		headerLayout.setCodeInfo(codeInfo);
		
		// A missing or empty name (launchLandscape passes "" when it has none) is looked up in the
		// data service's summary; if that also fails, the name view shows the null or empty value.
		String codeName = getArguments().getString("WFATC_BUNDLE_CODE_NAME");
		if(codeName == null || codeName.length() == 0){
			StockInitInfo stock = LoggerProvider.getDataService().findSummary(codeInfo);
			if(stock != null)
				codeName = stock.getName();
		}
		((TextView)v.findViewById(R.id.quote_code)).setText(codeInfo.getCode());
		((TextView)v.findViewById(R.id.quote_name)).setText(codeName);

		drawer = (CustomSlidingDrawer)v.findViewById(R.id.charts_drawer);
		setupDrawer();
		
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();		
		AccountInfo info = WfatcApplication.getInstance().peekMessage();
		// The alert message is only peeked, so it stays queued for QuoteChartsFragment.onResume,
		// which polls it and shows the alerted code.
		if(info != null && info.isValid() && info.isQuotePriceAlert()){
			onBackPressed();
		}else{
			getHomeActivity().setLandscapeOrientation();
		}
	}

	@Override
	public OrientationAction getOrientationAction(int newConfig) {
		// Follows the device between the two landscape rotations and goes back on either portrait
		// rotation; it always returns null, unlike the portrait fragment, which returns a launch
		// action.
		if(newConfig == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			getHomeActivity().setLandscapeOrientation();
		else if(newConfig == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
			getHomeActivity().setReverseLandscapeOrientation();
		else if(newConfig == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || newConfig == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT)
			onBackPressed();
		return null;
	}

	@Override
	protected boolean needsTrendTab() {
		return true;
	}

	@Override
	public void onDestroyView() {
		// Unbinds the header and controller before the superclass tears down the view, so realtime
		// updates stop reaching these views.
		headerLayout.setCodeInfo(null);
		controller.clearCodeInfo();

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		final Intent i = getActivity().getIntent();
		if(i!=null)
			i.putExtra("WFATC_BUNDLE_CHECKED_ID", getCheckedId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		scheduleAutoClose();
		super.onCheckedChanged(group, checkedId);
		// The tick container is shown only for a non-index code on the trend tab; an index on
		// tab_trend, or any code on another tab, hides it.
		if(checkedId == R.id.tab_trend){
			if(controller != null){
				if(codeInfo.isIndex())
					controller.hideTickContainer();
				else
					controller.showTickContainer();
			}
		}else{
			if(controller != null){
				controller.hideTickContainer();
			}
		}
	}

	@Override
	public int getCheckedTabId() {
		// The argument wins unless it is 0 or tab_composite; then the intent extra saved by
		// onPause is tried, and if that is also 0 or tab_composite, tab_trend is used. For
		// example, argument tab_composite with no extra gives tab_trend.
		int lastChecked = getArguments().getInt("WFATC_BUNDLE_CHECKED_ID", 0);
		if(lastChecked == 0 || lastChecked == R.id.tab_composite){
			Intent intent = this.getActivity().getIntent();
			if(intent != null && intent.getExtras() != null){
				lastChecked = intent.getExtras().getInt("WFATC_BUNDLE_CHECKED_ID", 0);
			}
		}
		if(lastChecked == 0 || lastChecked == R.id.tab_composite)
			return R.id.tab_trend;
		else
			return lastChecked;
	}	
}
