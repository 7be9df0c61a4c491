/*
 * Trade home screen: a radio tab bar swaps one child page (purchase, redeem, withdraw, holdings or
 * entrust list) into the trade container, and a slide layout reveals a side list of extra menu
 * entries built from a string array. A stock picked in the holdings page comes back through
 * onStockSelected, which parks the code as a tag on the tab group and checks the redeem tab, so
 * that onCheckedChanged hands it to the new RedeemFragment. A menu entry either logs out through
 * refreshTrade or asks the parent PageFragment to load another fragment. The slide layout is also
 * driven by the posted Show/Hide runnables, which read it through the package-private field.
 */
package com.zenverex.mobile.application.cash;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.ItemFactory;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.PageFragment;
import android.support.v4.app.FragmentTransaction;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.widget.OnScreenChangedListener;
import com.zenverex.mobile.widget.SlideLayout;
import com.zenverex.mobile.widget.TemplateAdapter;

import java.util.ArrayList;
import java.util.List;

public class TradeFragment extends HomeScreenFragment implements
		AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener,
		OnStockSelectedListener,
		ItemFactory<TradeMenu>,
		OnScreenChangedListener {
	
	/**
	 * View-tag key that carries the pending redeem arguments on tabGroup from onStockSelected to
	 * onCheckedChanged.
	 */
	private static final int MENU_TAG_KEY = WfatcApplication.getInstance().getIdResourceId();
	
	/**
	 * Current child page, replaced on every tab switch; null before any tab is checked or after an
	 * unknown id. onBackPressed delegates to it while it is set.
	 */
	private BaseScreenFragment subPage = null;
	private RadioGroup tabGroup = null;
	private ListView moreMenuList = null;
	private TemplateAdapter<TradeMenu> moreMenuAdapter = null;
	/**
	 * Package-private so ShowMenuRunnable and HideMenuRunnable can read and toggle it; page 0 is
	 * the page HideMenuRunnable returns to.
	 */
	SlideLayout slideLayout = null;
	
	/**
	 * Set in onCreateContentView. Class.cast throws ClassCastException if the parent fragment is
	 * not a PageFragment.
	 */
	private PageFragment host = null;
	
	/**
	 * Starts the logout task in the background and, if the layout is off page 0, posts a toggle
	 * for 500 ms later. It then opens trade login at once, without waiting for the task to finish.
	 */
	private void refreshTrade(){
		new TradeQueryTask(this).execute();
		if(slideLayout.getCurrentPage() != 0){
			slideLayout.postDelayed(new ShowMenuRunnable(this), 500);
		}
		getHomeActivity().openTradeLogin();
	}
	
	@Override
	public ChartItem createItem(TradeMenu item, View itemView, int position, int id) {
		if(itemView.getId() == R.id.list_item_trade_more_menu){
			itemView.setTag(item);
		} else if (itemView.getId() == R.id.trade_more_menu_text){
			TextView text = TextView.class.cast(itemView);
			text.setText(item.getText());
		} else if (itemView.getId() == R.id.trade_more_menu_icon){
			ImageView icon = ImageView.class.cast(itemView);
			icon.setImageResource(item.getIcon());
		}
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The listener is set before purchase is checked, so that check fires onCheckedChanged and
		// loads PurchaseFragment as the first page.
		tabGroup = view.findViewById(R.id.trade_radio_group);
		tabGroup.setOnCheckedChangeListener(this);
		RadioButton purchase = (RadioButton)tabGroup.findViewById(R.id.tab_trade_purchase);
		if(purchase != null){
			purchase.setChecked(true);
		}
	}

	@Override
	public void onStockSelected(String code) {
		// Only six-character codes are accepted. Null or any other length leaves the tabs
		// unchanged.
		if (code == null || code.length() != 6) {
			return ;
		}

		RadioButton button = tabGroup.findViewById(R.id.tab_trade_redeem);
		Bundle args = new Bundle();
		args.putString("WFATC_BUNDLE_CODE", code);
		// The tag has to be in place before setChecked, because checking the redeem tab runs
		// onCheckedChanged, which reads the tag.
		tabGroup.setTag(MENU_TAG_KEY, args);
		button.setChecked(true);
	}

	@Override
	public boolean onBackPressed() {
		// A child page, when present, fully decides the back result; the superclass is asked only
		// when there is none.
		if (subPage != null) {
			return subPage.onBackPressed();
		} else {
			return super.onBackPressed();
		}
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Assigned here because the parent fragment is known by the time the content view is
		// created.
		host = PageFragment.class.cast(getParentFragment());
		
		View view = inflater.inflate(R.layout.fragment_trade, container, false);
		
		slideLayout = view.findViewById(R.id.trade_slidelayout);
		slideLayout.setOnScreenChangedListener(this);
		
		View moreMenu = view.findViewById(R.id.trade_more_menu);
		moreMenu.setOnClickListener(this);
		
		moreMenuList = view.findViewById(R.id.trade_more_menu_list);
		// Example: a 1080-pixel-wide screen gives 180 per sixth, so the list is 900 pixels wide,
		// five sixths of the screen.
		int menuItemMinWidth = (getHomeActivity().getResources().getDisplayMetrics().widthPixels)/6;
		moreMenuList.getLayoutParams().width = menuItemMinWidth * 5;
		
		String[] tradeMenuNames = inflater.getContext().getResources().getStringArray(R.array.trade_more_menu);
		List<TradeMenu> menuItems = new ArrayList<TradeMenu>(tradeMenuNames.length);
		TradeMenu menu = null;
		for(String menuName: tradeMenuNames){
			// Each entry is "name,text". An entry whose name fromName recognizes but that has no
			// comma throws ArrayIndexOutOfBoundsException at index 1. Entries fromName returns
			// null for are skipped.
			String[] menuNameAndText = menuName.split("\\,");
			menu = TradeMenu.fromName(menuNameAndText[0]);
			if(menu != null){
				menu.setText(menuNameAndText[1]);
				menuItems.add(menu);
			}
		}
		
		moreMenuAdapter = new TemplateAdapter<TradeMenu>(
				inflater.getContext(), 
				menuItems, 
				R.layout.list_item_trade_more_menu);
		moreMenuAdapter.setBinder(this);
		moreMenuList.setAdapter(moreMenuAdapter);
		moreMenuList.setOnItemClickListener(this);
		return view;
	}

	/**
	 * Acts only when the layout reaches page 1, the child is an entrust page and its view exists:
	 * a visible keyboard view there is hidden and disabled.
	 */
	@Override
	public void onScreenChanged(int page) {
		if(page != 1){
			return ;
		}
		if(subPage == null){
			return ;
		}
		
		if(!BaseEntrustFragment.class.isInstance(subPage)){
			return ;
		}
		
		if(subPage.getContentView() == null){
			return ;
		}
		
		View keyboardView = subPage.getContentView().findViewById(R.id.keyboardview);
		if(keyboardView != null && keyboardView.getVisibility() == View.VISIBLE){
			keyboardView.setVisibility(View.GONE);
			keyboardView.setEnabled(false);
		}
	}

	/**
	 * Returns the slide layout's current page index.
	 */
	public int getMenuState(){
		return slideLayout.getCurrentPage();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
		// Every switch builds a new fragment, so a page's state is not kept between tab changes.
		switch (checkedId) {
		case R.id.tab_trade_purchase:
			subPage = new PurchaseFragment();
			break;

		case R.id.tab_trade_redeem:
			subPage = new RedeemFragment();
			// The preset arguments are used once: the tag is cleared, so a later manual switch to
			// redeem opens with no code.
			Object tag = group.getTag(MENU_TAG_KEY);
			if (Bundle.class.isInstance(tag)) {
				subPage.setArguments(Bundle.class.cast(tag));
			}
			group.setTag(MENU_TAG_KEY, null);
			break;
			
		case R.id.tab_trade_withdraw:
			subPage = new WithdrawFragment();
			break;
			
		case R.id.tab_trade_hold:
			HoldFragment holdFragment = new HoldFragment();
			holdFragment.setOnStockSelectedListener(this);
			subPage = holdFragment;
			break;
			
		case R.id.tab_trade_business:
			subPage = new EntrustListFragment();
			break;

		default:
			subPage = null;
			break;
		}
		
		// Skipped for an unknown id, so the old fragment stays in the container even though
		// subPage is now null.
		if (subPage != null) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.trade_container, subPage);
			ft.commit();
		}
		
	}

	@Override
	public void onClick(View view) {
		// The more-menu button toggles the slide layout; all other clicks go to the superclass.
		if(view.getId() == R.id.trade_more_menu){
			slideLayout.toggleScreen();
		} else {
			super.onClick(view);
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		// Only rows tagged by createItem respond. The menu is closed 500 ms later whichever entry
		// was chosen.
		Object tag = itemView.getTag();
		if(TradeMenu.class.isInstance(tag)){
			slideLayout.postDelayed(new HideMenuRunnable(this), 500);
			TradeMenu menu = TradeMenu.class.cast(tag);
			if(menu == TradeMenu.Logout){
				refreshTrade();
			} else {
				Bundle args = menu.getArguments();
				host.loadFragment(args, null);
			}
		}
	}

	
}
