/*
 * Declares named int id constants that share one layout: the top byte is 0x7f, the next byte is
 * the type byte 0x0b, one below the 0x0c used for integer ids, and the low 16 bits hold an entry
 * index. The class has only static fields and no methods, so there is no shared state and no call
 * order; callers read a constant by name and pass the number on. Fields are declared mostly in
 * name order, but values follow a different grouping. The values span 0x7f0b0000 to 0x7f0b01bd, so
 * the entry index runs from 0 to 445.
 */
package com.garsanex.mobile;

/**
 * It is final and declares no constructor, so it gets the implicit public no-arg constructor, but
 * an instance carries nothing because every field is static. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it; a changed value only takes
 * effect in those classes once they are recompiled. The constants are also legal as switch case
 * labels.
 */
public final class ViewIds {
	/**
	 * This is the highest value in the class: entry index 0x01bd, which is 445, one past
	 * xlistview_header_progressbar at 0x01bc. Name order still declares it first, because
	 * declaration position has no effect on any value.
	 */
	public static final int action_settings = 0x7f0b01bd;
	/**
	 * This is entry index 0. From here to wei_cha at 0x7f0b003d, values rise in the same order as
	 * the names sort: circulating_shares is 0x01, draw_count 0x02, and so on through the quote_
	 * fields. Blocks after 0x003d do not follow name order.
	 */
	public static final int average_price = 0x7f0b0000;
	/**
	 * The four direction-named fields take consecutive values: bottomToTop 0x3e, leftToRight 0x3f,
	 * rightToLeft 0x40 and topToBottom 0x41. height and width follow at 0x42 and 0x43.
	 */
	public static final int bottomToTop = 0x7f0b003e;
	/**
	 * This field sits in a run of three: label_trade_account 0x58, trade_login_account 0x59, then
	 * this field at 0x5a. The password names repeat the pattern at 0x5b, 0x5c and 0x5d.
	 */
	public static final int btn_clear_account = 0x7f0b005a;
	public static final int btn_clear_cache = 0x7f0b00a4;
	/**
	 * The password-change names form three label, field, clear-button triples: current at 0x19f to
	 * 0x1a1, new at 0x1a2 to 0x1a4, and repeat_new at 0x1a5 to 0x1a7.
	 */
	public static final int btn_clear_current_password = 0x7f0b01a1;
	/**
	 * This field is 0x9c, after label_input_password 0x9a and trade_input_password 0x9b.
	 * btn_submit_cash_transfer follows at 0x9d.
	 */
	public static final int btn_clear_input_password = 0x7f0b009c;
	public static final int btn_clear_new_password = 0x7f0b01a4;
	public static final int btn_clear_password = 0x7f0b005d;
	public static final int btn_clear_repeat_new_password = 0x7f0b01a7;
	public static final int btn_portfolio = 0x7f0b0121;
	public static final int btn_refresh = 0x7f0b0189;
	public static final int btn_submit_cash_transfer = 0x7f0b009d;
	public static final int btn_submit_edit_info = 0x7f0b00ea;
	public static final int btn_submit_withdraw = 0x7f0b00f5;
	public static final int btn_trade_login = 0x7f0b0060;
	public static final int bulletin_progress = 0x7f0b00b0;
	/**
	 * business_date 0x74 through report_time 0x81 fill fourteen consecutive indexes. After time,
	 * price, amount, direction and balance come post_amount, post_balance, fare0, business_name,
	 * fund_account, business_no and entrust_no.
	 */
	public static final int business_amount = 0x7f0b0077;
	public static final int business_balance = 0x7f0b0079;
	public static final int business_date = 0x7f0b0074;
	public static final int business_direction = 0x7f0b0078;
	public static final int business_name = 0x7f0b007d;
	public static final int business_no = 0x7f0b007f;
	public static final int business_price = 0x7f0b0076;
	public static final int business_time = 0x7f0b0075;
	public static final int cash_in_balance = 0x7f0b018e;
	public static final int cash_out_balance = 0x7f0b0191;
	public static final int cbx_save_account = 0x7f0b005e;
	public static final int cbx_trade_feedback = 0x7f0b005f;
	/**
	 * charts_drawer 0xd4, charts_drawer_inner_content 0xd5 and charts_drawer_handle 0xd6 are
	 * consecutive, even though name order lists the handle before inner_content. inner_stock
	 * 0x14a, inner_index 0x14b and outer_content 0x14c sit in a separate block.
	 */
	public static final int charts_drawer = 0x7f0b00d4;
	public static final int charts_drawer_handle = 0x7f0b00d6;
	public static final int charts_drawer_inner_content = 0x7f0b00d5;
	public static final int charts_drawer_inner_index = 0x7f0b014b;
	public static final int charts_drawer_inner_stock = 0x7f0b014a;
	public static final int charts_drawer_outer_content = 0x7f0b014c;
	public static final int charts_drawer_tab_group = 0x7f0b0181;
	public static final int charts_landscape_switch = 0x7f0b00c8;
	public static final int charts_tab_group = 0x7f0b0151;
	public static final int charts_tab_scroller = 0x7f0b0150;
	public static final int charts_view_header_landscape = 0x7f0b0180;
	public static final int charts_wd_tick_container = 0x7f0b006d;
	public static final int circulating_shares = 0x7f0b0001;
	public static final int clear_fund_account = 0x7f0b00a0;
	/**
	 * clear_portfolio 0x9e, clear_recent 0x9f, clear_fund_account 0xa0, recover_guide 0xa1,
	 * clear_wmsg 0xa2, clear_rmsg 0xa3 and btn_clear_cache 0xa4 run without gaps, although name
	 * order puts clear_fund_account first.
	 */
	public static final int clear_portfolio = 0x7f0b009e;
	public static final int clear_recent = 0x7f0b009f;
	public static final int clear_rmsg = 0x7f0b00a3;
	public static final int clear_wmsg = 0x7f0b00a2;
	/**
	 * clickRemove 0x44, flingRemove 0x45, onDown 0x46, onLongPress 0x47, onMove 0x48, inside 0x49
	 * and outside 0x4a extend the run that starts at bottomToTop 0x3e. fragment_container then
	 * follows at 0x4b.
	 */
	public static final int clickRemove = 0x7f0b0044;
	public static final int client_version_name = 0x7f0b008a;
	/**
	 * content 0x64 and footer 0x65 come just before common_container 0x66. Then come
	 * common_btn_back 0x67, common_btn_pref 0x68, common_btn_search 0x69, common_tab_view 0x6a and
	 * common_tab_sub_view 0x6b.
	 */
	public static final int common_btn_back = 0x7f0b0067;
	public static final int common_btn_pref = 0x7f0b0068;
	public static final int common_btn_search = 0x7f0b0069;
	public static final int common_container = 0x7f0b0066;
	public static final int common_tab_sub_view = 0x7f0b006b;
	public static final int common_tab_view = 0x7f0b006a;
	public static final int common_title_container = 0x7f0b00d8;
	public static final int comp_trend_view = 0x7f0b006c;
	public static final int content = 0x7f0b0064;
	public static final int copy_right = 0x7f0b0056;
	public static final int date_range_from = 0x7f0b008c;
	public static final int date_range_selector = 0x7f0b008b;
	public static final int date_range_to = 0x7f0b008d;
	public static final int default_bulletin_image = 0x7f0b00b1;
	/**
	 * The dialog_withdraw_ fields occupy 0x82 to 0x88. The first by value is
	 * dialog_withdraw_enstrust_time at 0x82 and the last is this button at 0x88, so declaration
	 * order and value order disagree here.
	 */
	public static final int dialog_withdraw_btn_ok = 0x7f0b0088;
	public static final int dialog_withdraw_code_name = 0x7f0b0083;
	public static final int dialog_withdraw_content = 0x7f0b0087;
	public static final int dialog_withdraw_enstrust_time = 0x7f0b0082;
	public static final int dialog_withdraw_progress_msg = 0x7f0b0084;
	public static final int dialog_withdraw_scrollview = 0x7f0b0086;
	public static final int dialog_withdraw_text_titles = 0x7f0b0085;
	public static final int download_progress = 0x7f0b0148;
	public static final int draw_count = 0x7f0b0002;
	public static final int entrust_no = 0x7f0b0080;
	public static final int f10_content = 0x7f0b0073;
	/**
	 * f10_progress 0x6e and f10_radio_group 0x6f precede the tabs tab_f10_base_info 0x70,
	 * tab_f10_issues 0x71 and tab_f10_appraisal 0x72. f10_content closes the run at 0x73.
	 */
	public static final int f10_progress = 0x7f0b006e;
	public static final int f10_radio_group = 0x7f0b006f;
	public static final int fall_count = 0x7f0b0003;
	public static final int fall_limit = 0x7f0b0004;
	public static final int fare0 = 0x7f0b007c;
	public static final int feature_image = 0x7f0b0145;
	public static final int feature_indicator = 0x7f0b004d;
	public static final int feature_switcher = 0x7f0b004c;
	public static final int feedback_button = 0x7f0b00a8;
	public static final int feedback_contact = 0x7f0b00a7;
	public static final int feedback_content = 0x7f0b00a6;
	public static final int feedback_progress = 0x7f0b00a5;
	public static final int flingRemove = 0x7f0b0045;
	public static final int footer = 0x7f0b0065;
	public static final int fragment_container = 0x7f0b004b;
	public static final int fund_account = 0x7f0b007e;
	public static final int height = 0x7f0b0042;
	/**
	 * This value differs from average_price at 0x7f0b0000 despite the shared suffix. The hold_
	 * fields run current_volume 0x105, enable_volume 0x106, average_price 0x107, new_price 0x108,
	 * profit 0x109 and market_cap 0x10a.
	 */
	public static final int hold_average_price = 0x7f0b0107;
	public static final int hold_current_volume = 0x7f0b0105;
	public static final int hold_enable_volume = 0x7f0b0106;
	public static final int hold_market_cap = 0x7f0b010a;
	public static final int hold_new_price = 0x7f0b0108;
	public static final int hold_profit = 0x7f0b0109;
	public static final int image_indicator = 0x7f0b00b3;
	public static final int image_switcher = 0x7f0b00b2;
	public static final int info_content_progress = 0x7f0b00ae;
	public static final int info_content_view = 0x7f0b00af;
	/**
	 * Here the declarations leave name order, putting info_title before info_date. That matches
	 * their values, 0x10c then 0x10d, and moving either line would change neither value.
	 */
	public static final int info_title = 0x7f0b010c;
	public static final int info_date = 0x7f0b010d;
	public static final int info_title_list = 0x7f0b00ba;
	public static final int info_title_list_item = 0x7f0b010b;
	public static final int info_title_progress = 0x7f0b00b9;
	public static final int info_type_selector = 0x7f0b00b4;
	public static final int information_banner = 0x7f0b0147;
	public static final int inside = 0x7f0b0049;
	/**
	 * ipo_stock_code 0x110, this field 0x111, ipo_selected_amount 0x112, ipo_pay_amount 0x113,
	 * ipo_pay_status_ 0x114, ipo_sales_action_status_ 0x115, ipo_section_header 0x116 and
	 * ipo_section_header_text 0x117 are consecutive.
	 */
	public static final int ipo_client_ration_share = 0x7f0b0111;
	public static final int ipo_list_view = 0x7f0b00bc;
	public static final int ipo_pay_amount = 0x7f0b0113;
	public static final int ipo_pay_status_ = 0x7f0b0114;
	public static final int ipo_progress = 0x7f0b00bb;
	public static final int ipo_sales_action_status_ = 0x7f0b0115;
	public static final int ipo_section_header = 0x7f0b0116;
	public static final int ipo_section_header_text = 0x7f0b0117;
	public static final int ipo_section_item_title = 0x7f0b00f7;
	public static final int ipo_section_item_value = 0x7f0b00f8;
	public static final int ipo_selected_amount = 0x7f0b0112;
	public static final int ipo_stock_code = 0x7f0b0110;
	public static final int keyboardview = 0x7f0b0050;
	public static final int kline_view = 0x7f0b0149;
	public static final int label_bank_name = 0x7f0b0096;
	public static final int label_bank_no = 0x7f0b0098;
	public static final int label_cash_in_amount = 0x7f0b018d;
	public static final int label_cash_out_amount = 0x7f0b0190;
	public static final int label_cell_phone = 0x7f0b0195;
	/**
	 * The label_column_ fields run name 0xfa, time 0xfb, business_price 0xfc, business_volume
	 * 0xfd, balance 0xfe, direction 0xff and status 0x100. entrust_price 0x132 and entrust_volume
	 * 0x133 sit apart.
	 */
	public static final int label_column_balance = 0x7f0b00fe;
	public static final int label_column_business_price = 0x7f0b00fc;
	public static final int label_column_business_volume = 0x7f0b00fd;
	public static final int label_column_direction = 0x7f0b00ff;
	public static final int label_column_entrust_price = 0x7f0b0132;
	public static final int label_column_entrust_volume = 0x7f0b0133;
	public static final int label_column_name = 0x7f0b00fa;
	public static final int label_column_status = 0x7f0b0100;
	public static final int label_column_time = 0x7f0b00fb;
	public static final int label_contact_address = 0x7f0b019b;
	public static final int label_current_password = 0x7f0b019f;
	public static final int label_email_address = 0x7f0b0199;
	public static final int label_input_password = 0x7f0b009a;
	public static final int label_new_password = 0x7f0b01a2;
	/**
	 * From 0x193 to 0x19c the label_ and trade_ fields alternate in pairs: phone, cell_phone,
	 * zip_code, email_address and contact_address. Each label is even and its trade_ partner
	 * follows one higher, for example label_zip_code 0x197 and trade_zip_code 0x198.
	 */
	public static final int label_phone = 0x7f0b0193;
	public static final int label_repeat_new_password = 0x7f0b01a5;
	public static final int label_trade_account = 0x7f0b0058;
	public static final int label_trade_password = 0x7f0b005b;
	public static final int label_zip_code = 0x7f0b0197;
	public static final int lastest_entrust_list_item = 0x7f0b0118;
	public static final int launch_app = 0x7f0b0146;
	public static final int layout_ipo_section_item = 0x7f0b00f6;
	public static final int leftToRight = 0x7f0b003f;
	public static final int liang_bi = 0x7f0b0005;
	public static final int list_item_double_cell = 0x7f0b012c;
	public static final int list_item_info_title_section = 0x7f0b010e;
	public static final int list_item_ipo_art_info = 0x7f0b010f;
	public static final int list_item_ipo_section_items_container = 0x7f0b012f;
	public static final int list_item_message_subscribe = 0x7f0b011c;
	public static final int list_item_rmsg = 0x7f0b0123;
	public static final int list_item_single_cell = 0x7f0b012d;
	public static final int list_item_trade_more_menu = 0x7f0b0127;
	public static final int list_item_user_integral = 0x7f0b012e;
	public static final int list_item_user_quota = 0x7f0b0130;
	public static final int list_item_wmsg = 0x7f0b0134;
	public static final int loading_message = 0x7f0b0054;
	public static final int loading_progress = 0x7f0b0055;
	public static final int loading_wmsg_image = 0x7f0b013b;
	public static final int market_cap = 0x7f0b0006;
	public static final int message_list = 0x7f0b00bd;
	public static final int message_subscribe_list = 0x7f0b00bf;
	public static final int message_subscribe_type = 0x7f0b011d;
	public static final int onDown = 0x7f0b0046;
	public static final int onLongPress = 0x7f0b0047;
	public static final int onMove = 0x7f0b0048;
	/**
	 * online_low_amount 0x1ab, online_up_amount 0x1ac, user_online_up_amount 0x1ad,
	 * online_deliver_amount 0x1ae and online_deliver_date 0x1af are followed by the purchase_
	 * dates at 0x1b0 to 0x1b3 and progress at 0x1b4.
	 */
	public static final int online_deliver_amount = 0x7f0b01ae;
	public static final int online_deliver_date = 0x7f0b01af;
	public static final int online_low_amount = 0x7f0b01ab;
	public static final int online_up_amount = 0x7f0b01ac;
	public static final int outside = 0x7f0b004a;
	/**
	 * The portfolio_ values are spread out: name_code 0xc2, order 0xc3, edit_list 0xc4 and btn_del
	 * 0xc5 sit together, while drag_id 0x07, to_top 0x11e, exists 0x122 and btn_edit 0x18b sit
	 * elsewhere.
	 */
	public static final int portfolio_btn_del = 0x7f0b00c5;
	public static final int portfolio_btn_edit = 0x7f0b018b;
	public static final int portfolio_drag_id = 0x7f0b0007;
	public static final int portfolio_edit_list = 0x7f0b00c4;
	public static final int portfolio_exists = 0x7f0b0122;
	public static final int portfolio_name_code = 0x7f0b00c2;
	public static final int portfolio_order = 0x7f0b00c3;
	public static final int portfolio_to_top = 0x7f0b011e;
	public static final int post_amount = 0x7f0b007a;
	public static final int post_balance = 0x7f0b007b;
	public static final int pref_about_us = 0x7f0b00c9;
	public static final int pref_clear_cache = 0x7f0b00c6;
	public static final int pref_feedback = 0x7f0b00c7;
	public static final int progress = 0x7f0b01b4;
	public static final int purchase_allocate_date = 0x7f0b01b1;
	public static final int purchase_lottery_date = 0x7f0b01b0;
	public static final int purchase_lottery_unit = 0x7f0b01b2;
	public static final int purchase_market_date = 0x7f0b01b3;
	/**
	 * Ask prices for levels 1 to 5 take consecutive values, so level n is 0x7f0b0007 + n. Level 3
	 * gives 0x7f0b000a.
	 */
	public static final int quote_ask_price_1 = 0x7f0b0008;
	public static final int quote_ask_price_2 = 0x7f0b0009;
	public static final int quote_ask_price_3 = 0x7f0b000a;
	public static final int quote_ask_price_4 = 0x7f0b000b;
	public static final int quote_ask_price_5 = 0x7f0b000c;
	/**
	 * The ask volume for level n is 0x7f0b000c + n. Level 5 gives 0x7f0b0011.
	 */
	public static final int quote_ask_volume_1 = 0x7f0b000d;
	public static final int quote_ask_volume_2 = 0x7f0b000e;
	public static final int quote_ask_volume_3 = 0x7f0b000f;
	public static final int quote_ask_volume_4 = 0x7f0b0010;
	public static final int quote_ask_volume_5 = 0x7f0b0011;
	/**
	 * The bid price for level n is 0x7f0b0011 + n. Level 1 gives 0x7f0b0012.
	 */
	public static final int quote_bid_price_1 = 0x7f0b0012;
	public static final int quote_bid_price_2 = 0x7f0b0013;
	public static final int quote_bid_price_3 = 0x7f0b0014;
	public static final int quote_bid_price_4 = 0x7f0b0015;
	public static final int quote_bid_price_5 = 0x7f0b0016;
	/**
	 * The bid volume for level n is 0x7f0b0016 + n. Level 5 gives 0x7f0b001b, the last of the
	 * twenty level fields.
	 */
	public static final int quote_bid_volume_1 = 0x7f0b0017;
	public static final int quote_bid_volume_2 = 0x7f0b0018;
	public static final int quote_bid_volume_3 = 0x7f0b0019;
	public static final int quote_bid_volume_4 = 0x7f0b001a;
	public static final int quote_bid_volume_5 = 0x7f0b001b;
	/**
	 * The arrows bracket a run. This field is 0x14f, then charts_tab_scroller 0x150,
	 * charts_tab_group 0x151, tab_composite 0x152, tab_trend 0x153 and the candlestick tabs up to
	 * 0x15a, with quote_charts_rarrow at 0x15b.
	 */
	public static final int quote_charts_larrow = 0x7f0b014f;
	public static final int quote_charts_rarrow = 0x7f0b015b;
	public static final int quote_charts_tab_view = 0x7f0b015c;
	public static final int quote_charts_tick = 0x7f0b0186;
	/**
	 * quote_charts_tab_view 0x15c and this table at 0x15d come directly before tick_time1 at
	 * 0x15e.
	 */
	public static final int quote_charts_tick_table = 0x7f0b015d;
	public static final int quote_charts_ticks_box = 0x7f0b0185;
	public static final int quote_charts_view_container = 0x7f0b00d7;
	public static final int quote_charts_wd = 0x7f0b0184;
	/**
	 * quote_charts_wd_tick_tab 0x182, quote_charts_wd_box 0x183, quote_charts_wd 0x184,
	 * quote_charts_ticks_box 0x185, quote_charts_tick 0x186 and quote_charts_wd_table 0x187 are
	 * consecutive. trend_view follows at 0x188.
	 */
	public static final int quote_charts_wd_box = 0x7f0b0183;
	public static final int quote_charts_wd_table = 0x7f0b0187;
	public static final int quote_charts_wd_tick_tab = 0x7f0b0182;
	public static final int quote_code = 0x7f0b001c;
	public static final int quote_current_hand = 0x7f0b001d;
	public static final int quote_grid = 0x7f0b00d9;
	public static final int quote_high_price = 0x7f0b001e;
	public static final int quote_inside = 0x7f0b001f;
	public static final int quote_list_item = 0x7f0b011a;
	public static final int quote_low_price = 0x7f0b0020;
	public static final int quote_name = 0x7f0b0021;
	public static final int quote_name_code = 0x7f0b017f;
	public static final int quote_new_price = 0x7f0b0022;
	public static final int quote_open_price = 0x7f0b0023;
	public static final int quote_outside = 0x7f0b0024;
	public static final int quote_prev_close_price = 0x7f0b0025;
	public static final int quote_price_amplitude_percent = 0x7f0b0026;
	public static final int quote_price_change = 0x7f0b0027;
	public static final int quote_price_change_percent = 0x7f0b0028;
	public static final int quote_search_list_item = 0x7f0b0120;
	public static final int quote_table_content = 0x7f0b0029;
	public static final int quote_table_frozen_column = 0x7f0b002a;
	public static final int quote_table_scrollable_columns = 0x7f0b002b;
	public static final int quote_table_title = 0x7f0b002c;
	/**
	 * The two title arrows are 0xc0 and 0xc1, outside the first block. The other quote_table_
	 * fields lie in that block between 0x29 and 0x2e.
	 */
	public static final int quote_table_title_larrow = 0x7f0b00c0;
	public static final int quote_table_title_rarrow = 0x7f0b00c1;
	public static final int quote_table_title_scroll_content = 0x7f0b002d;
	public static final int quote_table_widget = 0x7f0b002e;
	public static final int quote_total_amount = 0x7f0b002f;
	public static final int quote_total_amount_index = 0x7f0b0030;
	public static final int quote_total_hand = 0x7f0b0031;
	public static final int quote_turnover_percent = 0x7f0b0032;
	public static final int recover_guide = 0x7f0b00a1;
	public static final int report_time = 0x7f0b0081;
	public static final int rightToLeft = 0x7f0b0040;
	public static final int rise_count = 0x7f0b0033;
	public static final int rise_limit = 0x7f0b0034;
	public static final int rmsg_from = 0x7f0b0124;
	public static final int rmsg_time = 0x7f0b0125;
	public static final int rmsg_title = 0x7f0b0126;
	public static final int row_for_index = 0x7f0b014e;
	public static final int row_for_stock = 0x7f0b014d;
	public static final int search_edit_text = 0x7f0b004e;
	public static final int search_list = 0x7f0b0051;
	public static final int search_text = 0x7f0b004f;
	public static final int spinner_market = 0x7f0b018a;
	public static final int splash_layout = 0x7f0b0052;
	public static final int splash_logo = 0x7f0b0053;
	public static final int sub_title_text = 0x7f0b0035;
	public static final int subscribe_progress = 0x7f0b00be;
	/**
	 * Name order declares 15minutes first, but values run day 0x154, week 0x155, 1minute 0x156,
	 * 5minutes 0x157, 15minutes 0x158, 30minutes 0x159 and 60minutes 0x15a.
	 */
	public static final int tab_candlestick_15minutes = 0x7f0b0158;
	public static final int tab_candlestick_1minute = 0x7f0b0156;
	public static final int tab_candlestick_30minutes = 0x7f0b0159;
	public static final int tab_candlestick_5minutes = 0x7f0b0157;
	public static final int tab_candlestick_60minutes = 0x7f0b015a;
	public static final int tab_candlestick_day = 0x7f0b0154;
	public static final int tab_candlestick_week = 0x7f0b0155;
	/**
	 * tab_cash_out is 0x94 and this field is 0x95, so the field declared later has the higher
	 * value. trade_transfer_direction_selector sits just below at 0x93.
	 */
	public static final int tab_cash_in = 0x7f0b0095;
	public static final int tab_cash_out = 0x7f0b0094;
	public static final int tab_composite = 0x7f0b0152;
	public static final int tab_f10_appraisal = 0x7f0b0072;
	public static final int tab_f10_base_info = 0x7f0b0070;
	public static final int tab_f10_issues = 0x7f0b0071;
	/**
	 * info_type_selector 0xb4 leads tab_info_news 0xb5, tab_info_notice 0xb6, tab_info_issue 0xb7
	 * and tab_info_agent 0xb8. info_title_progress 0xb9 and info_title_list 0xba follow.
	 */
	public static final int tab_info_agent = 0x7f0b00b8;
	public static final int tab_info_issue = 0x7f0b00b7;
	public static final int tab_info_news = 0x7f0b00b5;
	public static final int tab_info_notice = 0x7f0b00b6;
	/**
	 * trade_radio_group_container 0xdb and trade_radio_group 0xdc lead tab_trade_purchase 0xdd,
	 * redeem 0xde, withdraw 0xdf, hold 0xe0 and business 0xe1. trade_more_menu follows at 0xe2.
	 */
	public static final int tab_trade_business = 0x7f0b00e1;
	public static final int tab_trade_edit_info = 0x7f0b00e9;
	public static final int tab_trade_edit_password = 0x7f0b00e8;
	public static final int tab_trade_hold = 0x7f0b00e0;
	public static final int tab_trade_purchase = 0x7f0b00dd;
	public static final int tab_trade_redeem = 0x7f0b00de;
	public static final int tab_trade_withdraw = 0x7f0b00df;
	public static final int tab_trend = 0x7f0b0153;
	/**
	 * The tick fields form rows of three. Row n has its time at 0x15e + 3(n - 1), its price one
	 * higher and its volume two higher, so row 11 is 0x17c, 0x17d and 0x17e. Name sort places
	 * tick_price10 and tick_price11 before tick_price2.
	 */
	public static final int tick_price1 = 0x7f0b015f;
	public static final int tick_price10 = 0x7f0b017a;
	public static final int tick_price11 = 0x7f0b017d;
	public static final int tick_price2 = 0x7f0b0162;
	public static final int tick_price3 = 0x7f0b0165;
	public static final int tick_price4 = 0x7f0b0168;
	public static final int tick_price5 = 0x7f0b016b;
	public static final int tick_price6 = 0x7f0b016e;
	public static final int tick_price7 = 0x7f0b0171;
	public static final int tick_price8 = 0x7f0b0174;
	public static final int tick_price9 = 0x7f0b0177;
	/**
	 * Row 4 checks the pattern: 0x15e + 9 = 0x167, the value of tick_time4, and 0x15e + 30 = 0x17c
	 * gives tick_time11.
	 */
	public static final int tick_time1 = 0x7f0b015e;
	public static final int tick_time10 = 0x7f0b0179;
	public static final int tick_time11 = 0x7f0b017c;
	public static final int tick_time2 = 0x7f0b0161;
	public static final int tick_time3 = 0x7f0b0164;
	public static final int tick_time4 = 0x7f0b0167;
	public static final int tick_time5 = 0x7f0b016a;
	public static final int tick_time6 = 0x7f0b016d;
	public static final int tick_time7 = 0x7f0b0170;
	public static final int tick_time8 = 0x7f0b0173;
	public static final int tick_time9 = 0x7f0b0176;
	/**
	 * The volume is the third column of each row, so row 7 is 0x160 + 18 = 0x172.
	 */
	public static final int tick_volume1 = 0x7f0b0160;
	public static final int tick_volume10 = 0x7f0b017b;
	public static final int tick_volume11 = 0x7f0b017e;
	public static final int tick_volume2 = 0x7f0b0163;
	public static final int tick_volume3 = 0x7f0b0166;
	public static final int tick_volume4 = 0x7f0b0169;
	public static final int tick_volume5 = 0x7f0b016c;
	public static final int tick_volume6 = 0x7f0b016f;
	public static final int tick_volume7 = 0x7f0b0172;
	public static final int tick_volume8 = 0x7f0b0175;
	public static final int tick_volume9 = 0x7f0b0178;
	public static final int title = 0x7f0b0036;
	public static final int title_ll_in_image = 0x7f0b0139;
	public static final int title_preference = 0x7f0b0089;
	public static final int title_text = 0x7f0b0037;
	public static final int title_textview_in_image = 0x7f0b013a;
	public static final int topToBottom = 0x7f0b0041;
	public static final int total_ask_volumn = 0x7f0b0038;
	public static final int total_bid_volumn = 0x7f0b0039;
	public static final int total_market_cap = 0x7f0b003a;
	public static final int total_shares = 0x7f0b003b;
	public static final int trade_account_info = 0x7f0b00a9;
	public static final int trade_bank_no = 0x7f0b0099;
	public static final int trade_bank_type = 0x7f0b0097;
	/**
	 * trade_business_list_item 0xf9 starts a run that carries through the label_column_ fields to
	 * 0x100. The list items trade_business_history 0x101, trade_cash_serial 0x102,
	 * trade_deliver_history 0x103 and trade_entrust_hold 0x104 then lead straight into
	 * hold_current_volume at 0x105.
	 */
	public static final int trade_business_history_list_item = 0x7f0b0101;
	public static final int trade_business_list_item = 0x7f0b00f9;
	public static final int trade_cash_apply_container = 0x7f0b0092;
	public static final int trade_cash_in_form = 0x7f0b018c;
	public static final int trade_cash_out_form = 0x7f0b018f;
	public static final int trade_cash_serial_list_item = 0x7f0b0102;
	public static final int trade_cell_phone = 0x7f0b0196;
	public static final int trade_code_name = 0x7f0b00cc;
	public static final int trade_codeinfo_progress = 0x7f0b00d3;
	public static final int trade_contact_address = 0x7f0b019c;
	public static final int trade_container = 0x7f0b00e3;
	public static final int trade_current_password = 0x7f0b01a0;
	public static final int trade_deliver_history_list_item = 0x7f0b0103;
	public static final int trade_edit_info_form = 0x7f0b0192;
	public static final int trade_edit_info_progress = 0x7f0b00e5;
	public static final int trade_edit_password_form = 0x7f0b019d;
	public static final int trade_edit_radio_group = 0x7f0b00e7;
	public static final int trade_eidt_info_container = 0x7f0b00e6;
	public static final int trade_email_address = 0x7f0b019a;
	public static final int trade_entrust_available_volume = 0x7f0b00f0;
	public static final int trade_entrust_code = 0x7f0b00cb;
	public static final int trade_entrust_form_progress = 0x7f0b00ca;
	public static final int trade_entrust_hold_list_item = 0x7f0b0104;
	public static final int trade_entrust_invailid_volume_label = 0x7f0b00ef;
	public static final int trade_entrust_new_price = 0x7f0b01a9;
	/**
	 * The price fields run minus 0xec, text 0xed and plus 0xee, and the volume triple repeats that
	 * order at 0xcf, 0xd0 and 0xd1. Name sort lists plus before text.
	 */
	public static final int trade_entrust_price_minus = 0x7f0b00ec;
	public static final int trade_entrust_price_plus = 0x7f0b00ee;
	public static final int trade_entrust_price_text = 0x7f0b00ed;
	public static final int trade_entrust_submit = 0x7f0b00f1;
	public static final int trade_entrust_type = 0x7f0b00eb;
	public static final int trade_entrust_volume_minus = 0x7f0b00cf;
	public static final int trade_entrust_volume_plus = 0x7f0b00d1;
	public static final int trade_entrust_volume_text = 0x7f0b00d0;
	public static final int trade_entrust_wd_table = 0x7f0b01a8;
	/**
	 * trade_account_info 0xa9 precedes trade_hold_money_type 0xaa, this field 0xab,
	 * trade_hold_enable_balance 0xac and trade_hold_market_value 0xad.
	 */
	public static final int trade_hold_current_balance = 0x7f0b00ab;
	public static final int trade_hold_enable_balance = 0x7f0b00ac;
	public static final int trade_hold_list = 0x7f0b0142;
	public static final int trade_hold_market_value = 0x7f0b00ad;
	public static final int trade_hold_money_type = 0x7f0b00aa;
	/**
	 * trade_hold_progress 0x140, trade_hold_title 0x141 and trade_hold_list 0x142 are followed by
	 * trade_purchase_title 0x143 and trade_purchase_list 0x144.
	 */
	public static final int trade_hold_progress = 0x7f0b0140;
	public static final int trade_hold_title = 0x7f0b0141;
	public static final int trade_input_password = 0x7f0b009b;
	public static final int trade_list_progress = 0x7f0b0061;
	public static final int trade_list_title = 0x7f0b0062;
	public static final int trade_list_view = 0x7f0b0063;
	public static final int trade_login_account = 0x7f0b0059;
	public static final int trade_login_form = 0x7f0b0057;
	public static final int trade_login_password = 0x7f0b005c;
	public static final int trade_luck_info_list_item = 0x7f0b0119;
	public static final int trade_match_info_list_item = 0x7f0b011b;
	public static final int trade_more_menu = 0x7f0b00e2;
	public static final int trade_more_menu_icon = 0x7f0b0128;
	public static final int trade_more_menu_list = 0x7f0b00e4;
	public static final int trade_more_menu_text = 0x7f0b0129;
	public static final int trade_new_password = 0x7f0b01a3;
	public static final int trade_password_type = 0x7f0b019e;
	public static final int trade_phone = 0x7f0b0194;
	/**
	 * trade_purchase_price 0xcd and this field 0xce come before the volume triple, then
	 * trade_purchase_submit 0xd2 and trade_codeinfo_progress 0xd3. trade_purchase_codeinfo sits
	 * far off at 0x1aa.
	 */
	public static final int trade_purchase_available = 0x7f0b00ce;
	public static final int trade_purchase_codeinfo = 0x7f0b01aa;
	public static final int trade_purchase_list = 0x7f0b0144;
	public static final int trade_purchase_price = 0x7f0b00cd;
	public static final int trade_purchase_submit = 0x7f0b00d2;
	public static final int trade_purchase_title = 0x7f0b0143;
	public static final int trade_query_purchase_list_item = 0x7f0b011f;
	public static final int trade_radio_group = 0x7f0b00dc;
	public static final int trade_radio_group_container = 0x7f0b00db;
	public static final int trade_repeat_new_password = 0x7f0b01a6;
	public static final int trade_slidelayout = 0x7f0b00da;
	public static final int trade_transfer_direction_selector = 0x7f0b0093;
	public static final int trade_transfer_progress = 0x7f0b0091;
	public static final int trade_wd_progress = 0x7f0b00f2;
	public static final int trade_withdraw_list = 0x7f0b00f4;
	public static final int trade_withdraw_list_item = 0x7f0b0131;
	public static final int trade_zip_code = 0x7f0b0198;
	public static final int transfer_list = 0x7f0b0090;
	public static final int transfer_list_item = 0x7f0b012a;
	/**
	 * transfer_query_progress 0x8e, transfer_query_title 0x8f, transfer_list 0x90,
	 * trade_transfer_progress 0x91 and trade_cash_apply_container 0x92 run without gaps up to the
	 * direction selector at 0x93.
	 */
	public static final int transfer_query_progress = 0x7f0b008e;
	public static final int transfer_query_title = 0x7f0b008f;
	public static final int trend_view = 0x7f0b0188;
	public static final int universal_list_item = 0x7f0b012b;
	public static final int user_online_up_amount = 0x7f0b01ad;
	public static final int wei_bi = 0x7f0b003c;
	public static final int wei_cha = 0x7f0b003d;
	public static final int width = 0x7f0b0043;
	public static final int withdraw_list_title = 0x7f0b00f3;
	/**
	 * The wmsg_ fields and their neighbours fill 0x135 to 0x13f. title_ll_in_image 0x139,
	 * title_textview_in_image 0x13a and loading_wmsg_image 0x13b sit between wmsg_cover 0x138 and
	 * wmsg_description 0x13c.
	 */
	public static final int wmsg_container = 0x7f0b0135;
	public static final int wmsg_cover = 0x7f0b0138;
	public static final int wmsg_cover_container = 0x7f0b0137;
	public static final int wmsg_description = 0x7f0b013c;
	public static final int wmsg_detail = 0x7f0b013f;
	public static final int wmsg_from = 0x7f0b013d;
	public static final int wmsg_time = 0x7f0b013e;
	public static final int wmsg_title = 0x7f0b0136;
	/**
	 * The footer fields run content 0x1b5, hint_textview 0x1b6, arrow 0x1b7 and progressbar 0x1b8,
	 * and the header repeats that order at 0x1b9 to 0x1bc. Name sort lists arrow first in both
	 * groups.
	 */
	public static final int xlistview_footer_arrow = 0x7f0b01b7;
	public static final int xlistview_footer_content = 0x7f0b01b5;
	public static final int xlistview_footer_hint_textview = 0x7f0b01b6;
	public static final int xlistview_footer_progressbar = 0x7f0b01b8;
	public static final int xlistview_header_arrow = 0x7f0b01bb;
	public static final int xlistview_header_content = 0x7f0b01b9;
	public static final int xlistview_header_hint_textview = 0x7f0b01ba;
	public static final int xlistview_header_progressbar = 0x7f0b01bc;
}
