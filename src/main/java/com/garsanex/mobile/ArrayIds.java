/*
 * Holds integer ids for array resources as public static final constants, one per name. The
 * thirteen values rise by one in declaration order with no gaps, and the class is final so it
 * cannot be subclassed.
 */
package com.garsanex.mobile;

public final class ArrayIds {
	public static final int adjust_charts_title = 2131230720;
	public static final int charts_land_subscribers = 2131230721;
	public static final int features = 2131230722;
	public static final int inner_index_subscribers = 2131230723;
	public static final int inner_stock_subscribers = 2131230724;
	public static final int market_type = 2131230725;
	public static final int outter_subscribers = 2131230726;
	public static final int trade_entrust_type = 2131230727;
	public static final int trade_money_type = 2131230728;
	public static final int trade_more_menu = 2131230729;
	public static final int transfer_type = 2131230730;
	public static final int transfer_type_alert = 2131230731;
	public static final int wd_subscribers = 2131230732;
}
