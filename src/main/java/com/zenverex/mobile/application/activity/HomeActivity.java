/*
 * Runs the main screen: a tab host with four pages (market quotes, portfolio, news, trade), each
 * hosted by a page fragment named in a bundle. Packets from the quote connection reach onDataRecv,
 * which wraps each recognised kind in a Message tagged with one of the MSG codes and sends it to
 * messageHandler; handleMessage switches on the same codes to update the visible page or publish
 * quote snapshots. Results from started activities are not acted on at once: onActivityResult
 * queues runnables in pendingActions, and onResumeFragments runs them after it picks the starting
 * tab and resumes the pages. onResumeFragments also sends the first-load request once and consumes
 * a pushed message queued by onCreate or onNewIntent.
 */
package com.zenverex.mobile.application.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.PushRegistrar;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.PageFragment;
import com.zenverex.mobile.application.QuoteListListener;
import com.zenverex.mobile.application.callback.Refreshable;
import com.zenverex.mobile.application.ui.AnnouncementDialog;
import com.zenverex.mobile.application.cash.TradeFragment;
import com.zenverex.mobile.application.cash.TradeStatFragment;
import com.zenverex.mobile.application.info.InformationFragment;
import com.zenverex.mobile.application.ui.portfolio.PortfolioFragment;
import com.zenverex.mobile.application.quote.LandscapeChartsFragment;
import com.zenverex.mobile.application.quote.MarketQuoteListFragment;
import com.zenverex.mobile.application.packet.misc.LoadPacket;
import com.zenverex.mobile.application.packet.misc.notice.FeedbackPacket;
import com.zenverex.mobile.application.service.MessageService;
import com.zenverex.mobile.data.QuoteSnapshot;
import com.zenverex.mobile.model.FirstLoadInfo;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.model.message.AlertType;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.quote.model.GroupListPacket;
import com.zenverex.mobile.network.quote.model.StockInitInfo;
import com.zenverex.mobile.network.cache.FramedPacket;
import com.zenverex.mobile.network.cache.SecurityListReply;
import com.zenverex.mobile.network.quote3.AbstractPriceVolPacket;
import com.zenverex.mobile.network.stocklist.StockListPacket;
import com.zenverex.mobile.network.facade.QuoteMessages;
import com.zenverex.mobile.network.shares.manager.ConnectionCache;
import com.zenverex.mobile.network.shares.connection.ServerConnection;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.network.wfcomm.msg.WfPacket;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 首页
 */
public class HomeActivity extends BaseActivity implements OnTabChangeListener, DataReceiver {
	/**
	 * Each code is fetched once when the class loads; onDataRecv tags messages with these static
	 * values and handleMessage compares them with ==, so both sides see the same numbers.
	 */
	private static final int MSG_FIRST_LOAD = WfatcApplication.getInstance().getIdResourceId();
	private static final int MSG_QUOTE_LIST = WfatcApplication.getInstance().getIdResourceId();
	private static final int MSG_QUOTE_UPDATE = WfatcApplication.getInstance().getIdResourceId();
	private static final int MSG_ORDER_INFO = WfatcApplication.getInstance().getIdResourceId();
	private static final int MSG_ITEM_LIST = WfatcApplication.getInstance().getIdResourceId();

	/**
	 * Tab positions are fixed by the order of addTab in onCreate: 0 quote, 1 portfolio, 2 news, 3
	 * trade, and code elsewhere in this class tests these indexes directly.
	 */
	FragmentTabHost tabHost = null;
	private PreferenceBadgeReceiver messageReceiver;
	/**
	 * Holds work queued by onActivityResult until the next onResumeFragments; it stays null unless
	 * onCreate passes the flag check.
	 */
	private Queue<Runnable> pendingActions = null;
	/**
	 * Set true by an OK result for MASKED_INT_N or MASKED_INT_O, and cleared by any other non-OK
	 * result except MASKED_INT_P and by onPause; loadRotationConfig reports it.
	 */
	boolean tradeLoginPending = false;
	/**
	 * Index of the last selected tab other than the trade tab; -1 makes onResumeFragments choose
	 * the starting tab.
	 */
	int lastTab = -1;
	private boolean initialTabPending = true;
	private Handler messageHandler = null;

	/**
	 * Same as the four-argument form with icon 0.
	 */
	private TabSpec createTabSpec(final String tag, final String title, final String subTitle) {
		return this.createTabSpec(tag, title, subTitle, 0);
	}

	/**
	 * Inflates common_tab_item as the tab indicator, with the title in the main text view and the
	 * subtitle under it.
	 */
	private TabSpec createTabSpec(final String tag, final String title,
			final String subTitle, final int icon) {
		//@formatter:off
		final View tabView = LayoutInflater.from(tabHost.getContext())
				.inflate(R.layout.common_tab_item, null);
		((TextView) tabView.findViewById(R.id.common_tab_view)).setText(title);
		((TextView) tabView.findViewById(R.id.common_tab_sub_view)).setText(subTitle);
		// An indicator tagged "hidden" is built with visibility GONE; none of the tags added in
		// onCreate is "hidden".
		if ("hidden".equals(tag)) {
			tabView.setVisibility(View.GONE);
		}
		return tabHost.newTabSpec(tag).setIndicator(tabView);
		//@formatter:on
	}

	/**
	 * 加载首次信息
	 */
	private void loadFirstLoadInfo() {
		// Cleared before the request is sent, so onResumeFragments issues the first-load request only
		// once per activity.
		this.initialTabPending = false;
		LoadPacket packet = new LoadPacket();
		packet.setAsync(true);
		packet.setListener(this);
		packet.buildRequest();
	}

	/**
	 * msg.obj carries the packet that onDataRecv stored for the same code; for MSG_FIRST_LOAD it
	 * is the LoadPacket payload, not the wrapper.
	 */
	public void handleMessage(final Message msg) {
		if (msg.what == MSG_FIRST_LOAD) {
			LoadPacket packet = LoadPacket.class.cast(msg.obj);
			FirstLoadInfo info = packet.getFirstLoadInfo();
			if (info != null) {
				// 首次弹出提示
				if (info.getAnnouncement() != null && info.getAnnouncement().length() > 0) {
					// The announcement text is handed to the dialog as HTML content under this
					// bundle key.
					Bundle data = new Bundle();
					data.putString("WFATC_BUNDLE_HTML_CONTENT", info.getAnnouncement());
					AnnouncementDialog dialog = new AnnouncementDialog();
					dialog.setFragmentActivity(this);
					dialog.setArguments(data);
					dialog.showIfTop();
				}

				// The dialog appears when either field equals "t", and it is forced only when
				// enforce is "t": upgrade "t" with enforce "f" gives an optional upgrade.
				if ("t".equals(info.getUpgrade()) || "t".equals(info.getEnforce())) {
					UpgradeManager manager = UpgradeManager.getInstance(this);
					manager.setUrl(info.getUpgradeUrl());
					manager.setForceUpdate("t".equals(info.getEnforce()));
					manager.showUpgradeDialog();
				}
			}

		} else if (msg.what == MSG_QUOTE_LIST) {
			// The rows go to the page on screen when it listens for quote lists, and each row is
			// published as a snapshot whether or not a listener took it.
			StockListPacket packet = StockListPacket.class.cast(msg.obj);
			if (QuoteListListener.class.isInstance(backPressHandler)) {
				QuoteListListener listener = QuoteListListener.class.cast(backPressHandler);
				listener.onQuotes(packet.getItems());
			}
			for (FramedPacket qi : packet.getItems()) {
				new QuoteSnapshot(qi, true).publish();
			}

		} else if (msg.what == MSG_QUOTE_UPDATE) {
			// Only the quote tab (0) and portfolio tab (1) are refreshed; on tabs 2 and 3 fragment
			// stays null and the message is dropped.
			FragmentManager wrapper = null;
			PageFragment fragment = null;
			wrapper = getSupportFragmentManager();
			if (this.tabHost.getCurrentTab() == 0) {
				fragment = PageFragment.class.cast(wrapper.findFragmentByTag("quote"));
			} else if (this.tabHost.getCurrentTab() == 1) {
				fragment = PageFragment.class.cast(wrapper.findFragmentByTag("portfolio"));
			}
			// The inner page is refreshed only if it implements Refreshable.
			if ((fragment != null) && Refreshable.class.isInstance(fragment.getCurrentFragment())) {
				Refreshable refreshable = Refreshable.class.cast(fragment.getCurrentFragment());
				refreshable.refresh();
			}

		} else if (msg.what == MSG_ORDER_INFO) {
			AbstractPriceVolPacket packet = AbstractPriceVolPacket.class.cast(msg.obj);
			// A snapshot keyed by the head's code is published only when the packet carries quote
			// info.
			if (packet.getQuoteInfo() != null) {
				new QuoteSnapshot(packet.getHead().getCode(), packet).publish();
			}

		} else if (msg.what == MSG_ITEM_LIST) {
			SecurityListReply reply = SecurityListReply.class.cast(msg.obj);
			// The 0x0A01 quote push arrives as this reply too; a quote list on screen takes its rows.
			if (QuoteListListener.class.isInstance(backPressHandler)) {
				QuoteListListener.class.cast(backPressHandler).onQuotes(reply.getItems());
			}
			// Unlike the quote-list branch, these snapshots use the single-argument constructor.
			for (final FramedPacket item : reply.getItems()) {
				new QuoteSnapshot(item).publish();
			}
		}
	}

	/**
	 * Each subscribeQuotes overload funnels into the varargs form with flag 0 unless a flag is
	 * given; a null or empty list returns without sending a request.
	 */
	public void subscribeQuotes(final List<SecurityCode> quotes) {
		this.subscribeQuotes((short) 0, quotes);
	}

	public void subscribeQuotes(final short flag, final List<SecurityCode> quotes) {
		if ((quotes == null) || (quotes.size() == 0)) {
			return;
		}

		this.subscribeQuotes(flag, quotes.toArray(new SecurityCode[quotes.size()]));
	}

	/**
	 * Sends the push request for all codes in one call to QuoteMessages.
	 */
	public void subscribeQuotes(final short flag, final SecurityCode... codes) {
		if ((codes == null) || (codes.length == 0)) {
			return;
		}

		// 行情订阅
		QuoteMessages.requestQuotesFlag(codes, false);
	}

	public void subscribeQuotes(final SecurityCode... codes) {
		this.subscribeQuotes((short) 0, codes);
	}

	@Override
	public boolean shouldConfirmExit() {
		// Always asks for confirmation before leaving this screen.
		return true;
	}

	@Override
	protected void onResumeFragments() {
		// lastTab stays -1 until a tab other than the trade tab is chosen. The first refresh opens
		// the portfolio tab when the portfolio has entries and the quote tab when it is empty. The
		// switch is done before the pages resume, so only the page on screen resumes and refreshes,
		// and the queued actions below run on it.
		if (this.lastTab == -1) {
			if (LoggerProvider.getDataService().getStore().size() > 0) {
				tabHost.setCurrentTab(1);
			} else {
				tabHost.setCurrentTab(0);
			}
			// setCurrentTab only schedules the fragment transaction; running it here attaches the
			// chosen page before super resumes the fragments.
			getSupportFragmentManager().executePendingTransactions();
		}
		super.onResumeFragments();
		// True only until loadFirstLoadInfo runs, so the first-load request goes out on the first
		// resume after onCreate.
		if (this.initialTabPending) {
			this.loadFirstLoadInfo();
		}

		// Runs queued results in the order onActivityResult added them; the queue is empty when
		// the loop ends.
		Runnable r = this.pendingActions.poll();
		while (r != null) {
			r.run();
			r = this.pendingActions.poll();
		}
		// peekMessage leaves the message queued, so branches that do not poll it keep it for a
		// later resume.
		AccountInfo msg = WfatcApplication.getInstance().peekMessage();
		if (msg != null && msg.isValid()) {
			if (msg.resolveType() == AlertType.QuotePriceAlert) {
				// On the quote tab a chart is closed first without taking the message; otherwise
				// the message is taken and the first security matching its "code" parameter is
				// opened. On any other tab the quote tab is selected and the message stays queued.
				if (this.tabHost.getCurrentTab() == 0) {
					if (LandscapeChartsFragment.class.isInstance(this.backPressHandler)) {
						this.backPressHandler.goBack();
					} else if (this.backPressHandler != null) {
						// 接收Message
						WfatcApplication.getInstance().pollMessage();
						List<StockInitInfo> infos = LoggerProvider.getDataService().listByCode(msg.getQueryParameter("code"));
						if (infos != null && infos.size() > 0) {
							this.backPressHandler.showQuote(infos.get(0).getInfo());
						}
					}
				} else {
					this.tabHost.setCurrentTab(0);
				}
			} else {
				// clearMessages leaves a queue that holds messages as it is
				WfatcApplication.getInstance().clearMessages();
				// messaging
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), PreferenceActivity.class);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
				AlarmManager mAlarmManager = AlarmManager.class.cast(getSystemService(ALARM_SERVICE));
				// A one-shot RTC alarm about 10 ms ahead opens PreferenceActivity, whose settings
				// screen takes the queued message.
				mAlarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 10, pendingIntent);
			}
		}
	}

	/**
	 * Reports whether a trade login result is waiting to be applied.
	 */
	public boolean loadRotationConfig() {
		return this.tradeLoginPending;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// OK from MASKED_INT_N queues a LaunchCodeRunnable with the returned data; OK from
		// MASKED_INT_O queues a SelectTabRunnable; a non-OK MASKED_INT_O queues a
		// RestoreTabRunnable. All of them run in onResumeFragments, after the pages have resumed.
		if (resultCode == RESULT_OK) {
			if (requestCode == WfatcConstants.MASKED_INT_N) {
				this.tradeLoginPending = true;
				LaunchCodeRunnable r = new LaunchCodeRunnable(this, data);
				this.pendingActions.add(r);
			} else if (requestCode == WfatcConstants.MASKED_INT_O) {
				this.tradeLoginPending = true;
				SelectTabRunnable r = new SelectTabRunnable(this);
				this.pendingActions.add(r);
			}
		} else {
			if (requestCode == WfatcConstants.MASKED_INT_O) {
				this.tradeLoginPending = false;
				RestoreTabRunnable r = new RestoreTabRunnable(this);
				this.pendingActions.add(r);
			} else if (requestCode == WfatcConstants.MASKED_INT_P) {
				// A non-OK result for MASKED_INT_P logs out and closes this activity at once,
				// without queuing.
				logoutAndFinish();
			} else {
				this.tradeLoginPending = false;
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The pushed message is queued before the flag check, so it is still queued when the
		// redirect to SplashActivity happens.
		final AccountInfo message = AccountInfo.fromIntent(this.getIntent());
		if ((message != null) && message.isValid()) {
			WfatcApplication.getInstance().enqueueMessage(message);
		}
		// Without the application flag the activity hands over to SplashActivity and stops,
		// leaving tabHost, pendingActions, the receiver and the handler unset.
		if (!WfatcApplication.getInstance().isFlag()) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), SplashActivity.class);
			startActivity(intent);
			finish();
			return; // 防止意外执行代码
		}
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.common_activity);
		setPortraitOrientation();//强制为竖屏

		// Created only after the flag check. onActivityResult and onResumeFragments assume it exists.
		this.pendingActions = new LinkedList<Runnable>();
		this.tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
		// Pages are placed in common_container, and the support fragment manager set here is the
		// one handleMessage searches by tag.
		this.tabHost.setup(this, this.getSupportFragmentManager(), R.id.common_container);
		//@formatter:off
		Bundle pageData = new Bundle();
		pageData.putString("WFATC_BUNDLE_FRAGMENT_CLASS", MarketQuoteListFragment.class.getName());
		// The quote and portfolio pages get market type 4096; the news and trade pages get no
		// market type.
		pageData.putShort("WFATC_BUNDLE_MARKET_TYPE", (short) 4096);
		this.tabHost.addTab(this.createTabSpec("quote", "行情", "Markets"), PageFragment.class, pageData);
		pageData = new Bundle();
		pageData.putString("WFATC_BUNDLE_FRAGMENT_CLASS", PortfolioFragment.class.getName());
		pageData.putShort("WFATC_BUNDLE_MARKET_TYPE", (short) 4096);
		this.tabHost.addTab(this.createTabSpec("portfolio", "自选", "Portfolio"), PageFragment.class, pageData);
		pageData = new Bundle();
		pageData.putString("WFATC_BUNDLE_FRAGMENT_CLASS", InformationFragment.class.getName());
		this.tabHost.addTab(this.createTabSpec("news", "资讯", "News"), PageFragment.class, pageData);
		pageData = new Bundle();
		pageData.putString("WFATC_BUNDLE_FRAGMENT_CLASS", TradeFragment.class.getName());
		// The trade tab is hosted by TradeStatFragment rather than PageFragment, with
		// TradeFragment named in its bundle.
		this.tabHost.addTab(this.createTabSpec("trade", "交易", "Trade"), TradeStatFragment.class, pageData);
		//@formatter:on
        TabWidget tabWidget = this.findViewById(android.R.id.tabs);
        // Child 3 is the trade tab; setting a click listener replaces the one TabWidget installs,
        // so a tap runs TradeUnsupportedClickListener instead of selecting the tab directly.
        View icon = tabWidget.getChildTabViewAt(3);
        icon.setOnClickListener(new TradeUnsupportedClickListener(this));
        tabWidget.setVisibility(View.VISIBLE);
        this.tabHost.setOnTabChangedListener(this);

		// 开启后台service--监听消息
		startService(new Intent(HomeActivity.this, MessageService.class));
		// Begin monitoring pushed message
		messageReceiver = new PreferenceBadgeReceiver(this);
		// Only the messaging action reaches PreferenceBadgeReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zenverex.mobile.action.MESSAGING");
		// From Android 13 on, an app-only broadcast needs a not-exported receiver.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(messageReceiver, filter);
		}

		// Receives the Messages built in onDataRecv.
		this.messageHandler = new HomeHandler(this);
	}

	/**
	 * 数据接收
	 *
	 * @param msg
	 * @return boolean 始终为false
	 */
	@Override
	public boolean onDataRecv(final Message2 msg) {
		// Stock lists are forwarded only when they carry an item list.
		if (StockListPacket.class.isInstance(msg)) {
			final StockListPacket sp = StockListPacket.class.cast(msg);
			if (sp.getItems() != null) {
				final Message message = new Message();
				message.what = MSG_QUOTE_LIST;
				message.obj = sp;
				this.messageHandler.sendMessage(message);
			}
		} else if (GroupListPacket.class.isInstance(msg)) {
			GroupListPacket gp = GroupListPacket.class.cast(msg);
			// Group lists go to the data service when it is a DataReceiver and the count is
			// non-zero; the session reset and page refresh happen for every group list, including
			// an empty one.
			if (gp.getCount() != 0 && DataReceiver.class.isInstance(LoggerProvider.getDataService())) {
				DataReceiver receiver = DataReceiver.class.cast(LoggerProvider.getDataService());
				receiver.onDataRecv(gp);
			}

			PushRegistrar.getInstance().resetSession();
			final Message message = new Message();
			message.what = MSG_QUOTE_UPDATE;
			message.obj = msg;
			this.messageHandler.sendMessage(message);

		} else if (AbstractPriceVolPacket.class.isInstance(msg)) {
			final Message message = new Message();
			message.what = MSG_ORDER_INFO;
			message.obj = msg;
			this.messageHandler.sendMessage(message);

		} else if (SecurityListReply.class.isInstance(msg)) {
			final Message message = new Message();
			message.what = MSG_ITEM_LIST;
			message.obj = msg;
			this.messageHandler.sendMessage(message);

		} else if (WfPacket.class.isInstance(msg) && LoadPacket.class.isInstance(msg.getPayload())) {
			final Message message = new Message();
			message.what = MSG_FIRST_LOAD;
			message.obj = LoadPacket.class.cast(msg.getPayload());
			this.messageHandler.sendMessage(message);
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		// The receiver is null when onCreate stopped at the flag check, so there is nothing to
		// unregister then.
		if (this.messageReceiver != null) {
			unregisterReceiver(this.messageReceiver);
		}
		// Clearing the flag makes the next onCreate of this or PreferenceActivity redirect to
		// SplashActivity.
		WfatcApplication.getInstance().setFlag(false);
		// 释放连接
		ConnectionCache.release("quote_artwork");
		ConnectionCache.release("artwork_trade");
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);

		// A valid pushed message is acknowledged with its id, then queued for onResumeFragments to
		// handle.
		final AccountInfo message = AccountInfo.fromIntent(intent);
		if ((message != null) && message.isValid()) {
			// feedback to server
			FeedbackPacket packet = new FeedbackPacket();
			packet.setAsync(true);
			packet.setMsgId(message.getMsgId());
			packet.buildRequest();

			WfatcApplication.getInstance().enqueueMessage(message);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.tradeLoginPending = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reuses the cached quote connection and routes its data here, or acquires a new one with
		// this activity as listener.
		ServerConnection sc = ConnectionCache.lookup("quote_artwork");
		if (sc == null) {
			ConnectionCache.acquire("quote_artwork", this);
		} else {
			sc.setListener(this);
		}

	}

	@Override
	public void onTabChanged(final String tabId) {
		// Selecting the trade tab (3) leaves lastTab on the previous tab.
		if (this.tabHost.getCurrentTab() != 3) {
			this.lastTab = this.tabHost.getCurrentTab();
		}
	}

	/**
	 * Makes the whole tab host visible again if it is hidden.
	 */
	public void showExitConfirm() {
		View targetView = this.findViewById(android.R.id.tabhost);
		if (targetView != null) {
			if (targetView.getVisibility() != View.VISIBLE) {
				targetView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Hides the whole tab host, pages included, since it looks up android.R.id.tabhost.
	 */
	public void hideTabs() {
		View tabbarView = this.findViewById(android.R.id.tabhost);
		if (tabbarView != null) {
			if (tabbarView.getVisibility() != View.GONE) {
				tabbarView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The result comes back in onActivityResult under MASKED_INT_O.
	 */
	public void openTradeLogin() {
		startActivityForResult(new Intent(this, TradeLoginActivity.class),
				WfatcConstants.MASKED_INT_O);
	}
}
