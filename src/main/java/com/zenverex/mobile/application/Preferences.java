/*
 * Reads and writes the app's settings through static methods. The settings live in one private
 * SharedPreferences file named after the package. Every write takes the class lock and commits
 * before returning; reads take no lock. Boolean settings read as true when never saved, and string
 * settings read as an empty string.
 */
package com.zenverex.mobile.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.garsanex.mobile.WfatcApplication;

/**
 * 应用内配置参数
 */
public class Preferences {
	/**
	 * Also written by setAutoUpdateText, from the text of a boolean.
	 */
	public static final String AUTO_UPDATE = "wfatc.autoUpdate";
	public static final String SITE_ID = "wfatc.siteId";
	public static final String CLIENT_MARK = "wfatc.clientMark";
	public static final String TRADE_ACCOUNT = "wfatc.tradeAccount";

	public static final String TRADE_FEEDBACK = "wfatc.tradeFeedback";// 交易结果提醒

	/**
	 * Has no dedicated method here; it is read and written through getString and putString with
	 * this key.
	 */
	public static final String MESSAGE_SUBSCRIBE_ITEMS = "wfatc.messageSubscribeItems";// 订阅信息项目

	public static final String CHARTS_LANDSCAPE = "wfatc.chartsLandscape";// 全屏横屏显示
	public static final String QUOTE_HORIZONTAL_SCROLLABLE = "wfatc.quoteHorizontalScrollable";// 全屏行情原表横向可滚动
	public static final String QUOTE_CHARTS_DRAWER = "wfatc.quoteChartsDrawer";// 个股简版显示抽屉开关
	public static final String TRADE_MORE_MENU = "wfatc.tradeMoreMenu";// 交易更多菜单

	public static final String SLIDE_DOWN_REFRESH = "wfatc.slideDownRefresh";

	public static final String SHOW_FEATURES = "wfatc.showFeatures";
	/**
	 * Likewise reached here only through getString and putString.
	 */
	public static final String DEVICE_TOKEN = "wfatc.deviceToken";

	/**
	 * Created when the class first loads, so WfatcApplication.getInstance() must already return
	 * the application by then.
	 */
	private static final SharedPreferences prefs = WfatcApplication.getInstance().getSharedPreferences(
			WfatcApplication.getInstance().getPackageName(), Context.MODE_PRIVATE);

	public static void setAutoUpdateText(String text) {
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text,
		// including null, stores false.
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(AUTO_UPDATE, Boolean.parseBoolean(text));
			// commit writes synchronously and returns only after the write is done, unlike apply.
			editor.commit();
		}
	}

	public static void putString(String key, String value) {
		// A null key or value is ignored and nothing is written.
		if (key == null || value == null) {
			return;
		}
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	/**
	 * 保存功能展示开关
	 */
	public static void setShowFeatures(boolean showFeatures) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(SHOW_FEATURES, showFeatures);
			editor.commit();
		}
	}

	/**
	 * 功能展示开关
	 */
	public static boolean isShowFeatures() {
		// Defaults to true, so features show until a false is saved.
		return prefs.getBoolean(SHOW_FEATURES, true);
	}

	/**
	 * 保存客户标记
	 */
	public static void setClientMark(String mark) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			// Unlike putString, a null mark is passed straight to the editor.
			editor.putString(CLIENT_MARK, mark);
			editor.commit();
		}
	}

	/**
	 * 下拉刷新 配置开关
	 */
	public static void setSlideDownRefresh(boolean status) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(SLIDE_DOWN_REFRESH, status);
			editor.commit();
		}
	}

	public static boolean isSlideDownRefresh() {
		return prefs.getBoolean(SLIDE_DOWN_REFRESH, true);
	}

	/**
	 * 标记交易帐号
	 */
	public static void setTradeAccount(String account) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			// As with setClientMark, a null account is passed to the editor rather than skipped.
			editor.putString(TRADE_ACCOUNT, account);
			editor.commit();
		}
	}

	/**
	 * 横屏显示个股详情开关
	 */
	public static void setChartsLandscape(boolean status) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(CHARTS_LANDSCAPE, status);
			editor.commit();
		}
	}

	public static boolean isChartsLandscape() {
		return prefs.getBoolean(CHARTS_LANDSCAPE, true);
	}

	public static String getString(String key) {
		// An empty string comes back for a null key, a missing key or a stored empty value alike.
		return key == null ? "" : prefs.getString(key, "");
	}

	/**
	 * 交易更多菜单开关
	 */
	public static void setTradeMoreMenu(boolean status) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(TRADE_MORE_MENU, status);
			editor.commit();
		}
	}

	public static boolean isTradeMoreMenu() {
		return prefs.getBoolean(TRADE_MORE_MENU, true);
	}

	/**
	 * 个股界面简版显示抽屉开关
	 */
	public static void setQuoteChartsDrawer(boolean status) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(QUOTE_CHARTS_DRAWER, status);
			editor.commit();
		}
	}

	public static boolean isQuoteChartsDrawer() {
		return prefs.getBoolean(QUOTE_CHARTS_DRAWER, true);
	}

	/**
	 * 全屏行情看原表时锁住窗口，横向可拖动
	 */
	public static void setQuoteHorizontalScrollable(boolean status) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(QUOTE_HORIZONTAL_SCROLLABLE, status);
			editor.commit();
		}
	}

	public static boolean isQuoteHorizontalScrollable() {
		return prefs.getBoolean(QUOTE_HORIZONTAL_SCROLLABLE, true);
	}

	/**
	 * 自动刷新开关
	 */
	public static void setAutoUpdate(boolean status) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(AUTO_UPDATE, status);
			editor.commit();
		}
	}

	/**
	 * 自动刷新开关
	 */
	public static boolean isAutoUpdate() {
		// Shared with setAutoUpdateText, so whichever of the two wrote last decides this value.
		return prefs.getBoolean(AUTO_UPDATE, true);
	}

	public static String getSiteId() {
		// No setter here writes SITE_ID; it can be stored through putString with that key.
		return prefs.getString(SITE_ID, "");
	}

	/**
	 * 交易成功提示开关
	 */
	public static void setTradeFeedback(boolean status) {
		synchronized (Preferences.class) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(TRADE_FEEDBACK, status);
			editor.commit();
		}
	}

	public static String getClientMark() {
		// Empty string when no mark has been saved.
		return prefs.getString(CLIENT_MARK, "");
	}

	public static String getTradeAccount() {
		return prefs.getString(TRADE_ACCOUNT, "");
	}

	public static boolean isTradeFeedback() {
		// Like the other switches, defaults to true when never saved.
		return prefs.getBoolean(TRADE_FEEDBACK, true);
	}
}
