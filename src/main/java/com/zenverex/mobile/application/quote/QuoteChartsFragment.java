/*
 * Shows a security's charts in portrait, with a header and a sliding drawer whose inner layout
 * depends on whether the code is an index. onCreate fetches the portfolio store,
 * onCreateContentView finds the views and wires the drawer and portfolio button, and onViewCreated
 * then fills them through showQuote, which needs all of these set. A landscape rotation returns an
 * action that runs launchLandscape, which hands the code, name and checked tab to
 * LandscapeChartsFragment. A queued price-alert message found on resume switches the shown code.
 */
package com.zenverex.mobile.application.quote;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.OrderedCodeStore;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.ui.GuideDialog;
import com.zenverex.mobile.application.ui.OrientationAction;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.widget.CustomSlidingDrawer;
import com.zenverex.mobile.widget.RealtimeLinearLayout;
import com.zenverex.mobile.widget.RealtimeTableLayout;

import java.util.List;

public class QuoteChartsFragment extends ChartsTabFragment {
	
	private TextView subtitleText = null;
	private ViewGroup drawerContent = null;
	private RealtimeLinearLayout headerLayout = null;
	Button portfolioButton = null;
	CustomSlidingDrawer drawer = null;
	OrderedCodeStore portfolioManager = null;
	
	private View drawerInner = null;
	
	private void initDrawer(View root) {
		drawer = (CustomSlidingDrawer)root.findViewById(R.id.charts_drawer);
		
		ImageView handle = (ImageView)drawer.findViewById(R.id.charts_drawer_handle);
		drawer.setOnDrawerOpenListener(new ChartsDrawerOpenListener(this, handle));
		drawer.setOnDrawerCloseListener(new ChartsDrawerCloseListener(this, handle));		
	}
	
	/**
	 * Unlike showTitle, takes string resources for both title and subtitle; the subtitle is
	 * skipped until onViewCreated has found its view.
	 */
	public void showTitleRes(int res, int resId) {
		super.setTitle(res);
		if(subtitleText != null)
			subtitleText.setText(resId);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		subtitleText = view.findViewById(R.id.sub_title_text);
		this.showQuote(codeInfo);
	}

	/**
	 * Rebuilds the drawer for the new code: an index gets the index layout, bound as a
	 * RealtimeLinearLayout, and any other code a RealtimeTableLayout, replacing whatever
	 * drawerContent held.
	 */
	@Override
	public void showQuote(SecurityCode code) {
		codeInfo = code;
		if(codeInfo.isIndex()){
			drawerInner = LayoutInflater.from(getActivity()).inflate(R.layout.quote_charts_drawer_inner_index, drawerContent, false);
			RealtimeLinearLayout.class.cast(drawerInner).setCodeInfo(code);
		}else{
			drawerInner = LayoutInflater.from(getActivity()).inflate(R.layout.quote_charts_drawer_inner, drawerContent, false);
			RealtimeTableLayout.class.cast(drawerInner).setCodeInfo(code);
		}
		drawerContent.removeAllViews();
		drawerContent.addView(drawerInner);
		
		// The view with id tab_composite is hidden for an index and shown otherwise, matching
		// getCheckedTabId, which never picks that tab for an index.
		View divider = headerLayout.findViewById(R.id.tab_composite);
		if(codeInfo.isIndex()){
			divider.setVisibility(View.GONE);
		}else{
			divider.setVisibility(View.VISIBLE);
		}
		headerLayout.setCodeInfo(code);
		View row_for_stock = headerLayout.findViewById(R.id.row_for_stock);
		View row_for_index = headerLayout.findViewById(R.id.row_for_index);
		if(codeInfo.isIndex()){
			row_for_index.setVisibility(View.VISIBLE);
			row_for_stock.setVisibility(View.GONE);
		}else{
			row_for_stock.setVisibility(View.VISIBLE);
			row_for_index.setVisibility(View.GONE);
		}
		// The portfolio button offers deleting when the store already holds the code and adding
		// otherwise; PortfolioButtonListener flips between the same two states.
		if(this.portfolioManager.containsCode(codeInfo)){
			portfolioButton.setText(R.string.del_portfolio);
			portfolioButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getActivity().getResources().getDrawable(R.drawable.btn_del_portfolio), null, null);
		}else{
			portfolioButton.setText(R.string.add_portfolio);
			portfolioButton.setCompoundDrawablesWithIntrinsicBounds(null, this.getActivity().getResources().getDrawable(R.drawable.btn_add_portfolio), null, null);
		}
		
		// Without a stored summary the title stays as it was; the default tab is selected in
		// either case.
		StockInitInfo stock = LoggerProvider.getDataService().findSummary(codeInfo);
		if(stock != null)
			this.showTitle(stock.getName(), code.getCode());
		this.selectDefaultTab();
	}

	public void showTitle(String title, String subTitle) {
		super.setTitle(title);
		if(subtitleText != null)
			subtitleText.setText(subTitle);
	}

	/**
	 * fromDetailView becomes the force-landscape flag: TrendChartClickListener passes true and
	 * LandscapeLaunchTask passes false. A missing name becomes "", so LandscapeChartsFragment
	 * falls back to its summary lookup.
	 */
	public void launchLandscape(boolean fromDetailView) {
		Bundle b = new Bundle();
		b.putString("WFATC_BUNDLE_CODE", codeInfo.getCode());
		b.putShort("WFATC_BUNDLE_CODE_TYPE", codeInfo.getCodeType());
		b.putBoolean("WFATC_BUNDLE_FORCE_LANDSCAPE", fromDetailView);
		String codeName = getArguments().getString("WFATC_BUNDLE_CODE_NAME");
		if(codeName == null)
			codeName = "";
		b.putString("WFATC_BUNDLE_CODE_NAME", codeName);
		b.putString("WFATC_BUNDLE_FRAGMENT_CLASS", LandscapeChartsFragment.class.getName());
		b.putInt("WFATC_BUNDLE_CHECKED_ID", getCheckedId());
		showPreferenceDialog(b);
	}
	
	/**
	 * An open drawer consumes the back press by animating closed; only a closed or absent drawer
	 * lets the superclass handle it.
	 */
	@Override
	public boolean onBackPressed() {
		boolean handled = false;
		if(drawer != null && drawer.isOpened()){
			drawer.animateClose();
			handled = true;
		}else{
			handled = super.onBackPressed();
		}
		return handled;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_quote_charts, container, false);
		
		drawerContent = root.findViewById(R.id.charts_drawer_inner_content);
		headerLayout = root.findViewById(R.id.charts_drawer_outer_content);
		portfolioButton = root.findViewById(R.id.btn_portfolio);
		portfolioButton.setOnClickListener(new PortfolioButtonListener(this));
		
		initDrawer(root);
		
		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		portfolioManager = LoggerProvider.getDataService().getStore();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Portrait is set on every resume.
		getHomeActivity().setPortraitOrientation();
		
		boolean handled = false;
		AccountInfo info = WfatcApplication.getInstance().peekMessage();
		// A valid price-alert message is polled, so it is handled once; the first stored summary
		// matching its code parameter replaces the shown quote, and an empty match leaves the
		// quote unchanged.
		if(info != null && info.isValid() && info.isQuotePriceAlert()){
			WfatcApplication.getInstance().pollMessage();
			List<StockInitInfo> list = LoggerProvider.getDataService().listByCode(info.getQueryParameter("code"));
			if(list != null && list.size() > 0){
				this.showQuote(list.get(0).getInfo());
				handled = true;
			}
		}
		
		// Without a handled alert, the drawer guide is shown once, with its preference flag
		// cleared first so later resumes skip it; otherwise data is requested unless the composite
		// tab is checked.
		if(!handled){
			if(Preferences.isQuoteChartsDrawer()){
				Preferences.setQuoteChartsDrawer(false);
				
				Bundle bundle = new Bundle();
				bundle.putInt("WFATC_BUNDLE_GUIDE_IMAGE", R.drawable.guide_quote_charts_drawer);
				GuideDialog dialog = new GuideDialog();
				dialog.setFragmentActivity(getHomeActivity());
				dialog.setArguments(bundle);
				dialog.showIfTop();
			}else if(getCheckedId() != R.id.tab_composite){
				this.requestData();
			}
		}
	}

	@Override
	public OrientationAction getOrientationAction(int newConfig) {
		OrientationAction action = null;
		//skip when the current page is the trend/F10 fragment
		if(!TrendF10Fragment.class.isInstance(pageFragment)){
			// Only the two landscape rotations build an action, which locks orientation and runs
			// LandscapeLaunchTask; any other value returns null before an action is built.
			if(newConfig == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				getHomeActivity().setLandscapeOrientation();
			else if(newConfig == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
				getHomeActivity().setReverseLandscapeOrientation();
			else
				return null;
	
			action = new OrientationAction();
			action.setLockOrientation(true);
			action.setAction(new LandscapeLaunchTask(this));
		}
		return action;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removes the tab id that LandscapeChartsFragment.onPause stores in the activity intent,
		// so a later landscape view falls back to its own argument or tab_trend.
		final Intent i = getActivity().getIntent();
		if(i!=null)
			i.removeExtra("WFATC_BUNDLE_CHECKED_ID");
	}

	@Override
	public void onStop() {
		super.onStop();
		// A drawer left open is closed when the fragment stops.
		if(drawer != null && drawer.isOpened())
			drawer.animateClose();
	}
	
	@Override
	public void onClick(View v) {
		// The back button goes straight to the superclass, skipping the drawer check in this
		// class's onBackPressed.
		if(v.getId() == R.id.common_btn_back)
			super.onBackPressed();
		else
			super.onClick(v);
	}

	@Override
	public int getCheckedTabId() {
		// An index starts on the trend tab; any other code starts on the composite tab.
		return codeInfo.isIndex()?R.id.tab_trend:R.id.tab_composite;
	}
}
