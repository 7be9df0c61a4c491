/*
 * Gathers shared values in an interface, where every field is implicitly public, static and final.
 * Literal numbers and strings are compile-time constants. The other fields are computed from the
 * application instance and its resources when the interface is first initialized, so that instance
 * must already exist by then.
 */
package com.garsanex.mobile;

public interface WfatcConstants {
	/**
	 * Under Java rules, reading a literal constant like this one does not trigger initialization
	 * of the interface.
	 */
	short SHORT_NINETY = 90;
	short SHORT_ONE_EIGHTY = 180;
	int INT_ONE_HUNDRED = 100;
	int INT_TWO_HUNDRED = 200;
	int INT_ONE = 1;
	int INT_TWO = 2;
	short SHORT_TEN = 10;
	String MESSAGING_ACTION = "com.zenverex.mobile.action.MESSAGING";

	/**
	 * Every bundle key starts with the same prefix and ends in a different suffix, so each key
	 * string is distinct.
	 */
	String BUNDLE_CODE_TYPE_KEY = "WFATC_BUNDLE_CODE_TYPE";
	String BUNDLE_CODE_KEY = "WFATC_BUNDLE_CODE";
	String BUNDLE_CODE_NAME_KEY = "WFATC_BUNDLE_CODE_NAME";
	String BUNDLE_HAND_UNIT_KEY = "WFATC_BUNDLE_HAND_UNIT";
	String BUNDLE_FRAGMENT_CLASS_KEY = "WFATC_BUNDLE_FRAGMENT_CLASS";
	String BUNDLE_FRAGMENT_ARGUMENTS_KEY = "WFATC_BUNDLE_FRAGMENT_ARGUMENTS";
	String BUNDLE_MARKET_TYPE_KEY = "WFATC_BUNDLE_MARKET_TYPE";
	String BUNDLE_CANDLESTICK_PERIOD_KEY = "WFATC_BUNDLE_CANDLESTICK_PERIOD";
	String BUNDLE_CHECKED_ID_KEY = "WFATC_BUNDLE_CHECKED_ID";
	String BUNDLE_CASH_DIRECTION_KEY = "WFATC_BUNDLE_CASH_DIRECTION";
	String BUNDLE_INFO_SERIAL_ID_KEY = "WFATC_BUNDLE_INFO_SERIAL_ID";
	String BUNDLE_INFO_TITLE_KEY = "WFATC_BUNDLE_KEY_INFO_TITLE";
	String BUNDLE_FORCE_LANDSCAPE_KEY = "WFATC_BUNDLE_FORCE_LANDSCAPE";
	String BUNDLE_GUIDE_IMAGE_KEY = "WFATC_BUNDLE_GUIDE_IMAGE";
	String BUNDLE_DOWNLOAD_URL_KEY = "WFATC_BUNDLE_DOWNLOAD_URL";
	String BUNDLE_URL_CONTENT_TITLE_KEY = "WFATC_BUNDLE_URL_CONTENT_TITLE";
	String BUNDLE_HTML_CONTENT_KEY = "WFATC_BUNDLE_HTML_CONTENT";
	String BUNDLE_MESSAGING_KEY = "WFATC_BUNDLE_MESSAGING";
	
	int INT_ELEVEN = 11;
	
	/**
	 * Each of these five fields calls getIdResourceId separately, in declaration order; whether
	 * the results differ depends on that method.
	 */
	int CONFIG_INT_U = WfatcApplication.getInstance().getIdResourceId();
	int CONFIG_INT_V = WfatcApplication.getInstance().getIdResourceId();
	int CONFIG_INT_W = WfatcApplication.getInstance().getIdResourceId();
	int CONFIG_INT_X = WfatcApplication.getInstance().getIdResourceId();
	int CONFIG_INT_Y = WfatcApplication.getInstance().getIdResourceId();
	
	/**
	 * The string and the colours are read from resources once, at initialization, and are not
	 * refreshed afterwards.
	 */
	String NAN_TEXT = WfatcApplication.getInstance().getResources().getString(R.string.NaN);
	String ERROR_INFO_NULL_TEXT = WfatcApplication.getInstance().getResources().getString(R.string.msg_error_info_null);
	int QUOTE_DRAW_COLOR = WfatcApplication.getInstance().getResources().getColor(R.color.quote_draw);
	int QUOTE_RISE_COLOR = WfatcApplication.getInstance().getResources().getColor(R.color.quote_rise);
	int QUOTE_FALL_COLOR = WfatcApplication.getInstance().getResources().getColor(R.color.quote_fall);
	int QUOTE_BLUE_COLOR = WfatcApplication.getInstance().getResources().getColor(R.color.quote_blue);
	int QUOTE_YELLOW_COLOR= WfatcApplication.getInstance().getResources().getColor(R.color.quote_yellow);
	/**
	 * Alias for the draw colour, not a separate resource lookup.
	 */
	int QUOTE_FLAT_COLOR = QUOTE_DRAW_COLOR;
	
	/**
	 * Masking with 0xFFFF keeps only the low 16 bits, giving a value from 0 to 65535; for example,
	 * 0x12345 becomes 0x2345.
	 */
	int MASKED_INT_N = WfatcApplication.getInstance().getIdResourceId() & 0xFFFF;
	int MASKED_INT_O = WfatcApplication.getInstance().getIdResourceId() & 0xFFFF;
	int MASKED_INT_P = WfatcApplication.getInstance().getIdResourceId() & 0xFFFF;
	int REQUEST_INSTALL_APK = WfatcApplication.getInstance().getIdResourceId() & 0xFFFF;

}
