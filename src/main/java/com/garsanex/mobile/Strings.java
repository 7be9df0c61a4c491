/*
 * Maps 271 names to distinct int constants, with no methods, shared state or required call order.
 * All values share the upper half 0x7f0d, and the lower half rises by one from 0x0000 to 0x010e as
 * the names run in ascending character order, so each value is unique within the class. The 0d
 * byte also differs from the 03, 0f, 06 and 0e used by Layout, Menu, Raw and Style, so no int here
 * equals one there. The fields are static final ints with constant initializers, so they are
 * copied into reading classes when those compile, and a changed value reaches them only after
 * recompilation.
 */
package com.garsanex.mobile;

/**
 * Final, and holding only static fields, so callers use it through the class name and no instance
 * carries any data.
 */
public final class Strings {
    /**
     * NaN comes first because uppercase N (0x4E) orders before every lowercase letter. Its value
     * 0x7f0d0000 equals 2130706432 + 13 × 65536 = 2131558400.
     */
    public static final int NaN=0x7f0d0000;
    public static final int action_settings=0x7f0d0001;
    public static final int add_portfolio=0x7f0d0002;
    public static final int app_desc=0x7f0d0003;
    public static final int app_name=0x7f0d0004;
    public static final int button_title_close=0x7f0d0005;
    public static final int button_title_edit=0x7f0d0006;
    public static final int button_title_finish=0x7f0d0007;
    public static final int button_title_launch_app=0x7f0d0008;
    public static final int button_title_login=0x7f0d0009;
    public static final int button_title_purchase_submit=0x7f0d000a;
    public static final int button_title_redeem_submit=0x7f0d000b;
    public static final int button_title_send=0x7f0d000c;
    public static final int button_title_submit_edit_info=0x7f0d000d;
    public static final int button_title_submit_transfer=0x7f0d000e;
    public static final int button_title_withdraw=0x7f0d000f;
    /**
     * The candlestick entries follow character order rather than duration. 120minutes (0x0010)
     * precedes 15minutes (0x0011) and 1minute (0x0012), because 2 orders before 5 and 5 orders
     * before m. Comparing these values therefore does not rank the periods by length.
     */
    public static final int candlestick_120minutes=0x7f0d0010;
    public static final int candlestick_15minutes=0x7f0d0011;
    public static final int candlestick_1minute=0x7f0d0012;
    public static final int candlestick_30minutes=0x7f0d0013;
    public static final int candlestick_5minutes=0x7f0d0014;
    public static final int candlestick_60minutes=0x7f0d0015;
    /**
     * day, month and week take 0x0016 to 0x0018, after the six minute entries, because letters
     * order after digits. Within the three, the sequence is again alphabetical rather than by
     * period.
     */
    public static final int candlestick_day=0x7f0d0016;
    public static final int candlestick_month=0x7f0d0017;
    public static final int candlestick_week=0x7f0d0018;
    public static final int client_type=0x7f0d0019;
    /**
     * This entry sorts before composite because the underscore (0x5F) orders before p (0x70),
     * which places it at 0x001a and composite at 0x001b.
     */
    public static final int com_crashlytics_android_build_id=0x7f0d001a;
    public static final int composite=0x7f0d001b;
    public static final int confirm_purchase=0x7f0d001c;
    public static final int copy_right=0x7f0d001d;
    public static final int del_portfolio=0x7f0d001e;
    /**
     * del_portfolio precedes this entry because l orders before s, and this entry precedes the
     * dialog_ entries because e orders before i, giving 0x001e and 0x001f.
     */
    public static final int description_clear_password=0x7f0d001f;
    public static final int dialog_cancel=0x7f0d0020;
    public static final int dialog_msg_exit_confirm=0x7f0d0021;
    public static final int dialog_no=0x7f0d0022;
    public static final int dialog_ok=0x7f0d0023;
    public static final int dialog_title_exit_confirm=0x7f0d0024;
    public static final int dialog_waiting=0x7f0d0025;
    public static final int dialog_yes=0x7f0d0026;
    /**
     * The three entrust_confirm entries take 0x0027 to 0x0029, ordered market, specified, withdraw
     * by their last word.
     */
    public static final int entrust_confirm_market=0x7f0d0027;
    public static final int entrust_confirm_specified=0x7f0d0028;
    public static final int entrust_confirm_withdraw=0x7f0d0029;
    public static final int hint_purchase_code=0x7f0d002a;
    public static final int hint_purchase_price=0x7f0d002b;
    public static final int hint_purchase_volume=0x7f0d002c;
    public static final int hint_redeem_price=0x7f0d002d;
    public static final int hint_redeem_volume=0x7f0d002e;
    public static final int hint_search_input=0x7f0d002f;
    public static final int hint_trade_entrust_code=0x7f0d0030;
    /**
     * The five ask levels are consecutive, 0x0031 to 0x0035, so within this run level n has low
     * half 0x0030 + n. For level 3 that is 0x0033, label_ask_price_3.
     */
    public static final int label_ask_price_1=0x7f0d0031;
    public static final int label_ask_price_2=0x7f0d0032;
    public static final int label_ask_price_3=0x7f0d0033;
    public static final int label_ask_price_4=0x7f0d0034;
    public static final int label_ask_price_5=0x7f0d0035;
    public static final int label_average_price=0x7f0d0036;
    public static final int label_bank_name=0x7f0d0037;
    public static final int label_bank_no=0x7f0d0038;
    /**
     * The bid levels mirror the ask levels from 0x0039 to 0x003d, so level n here has low half
     * 0x0038 + n. Level 5 gives 0x003d.
     */
    public static final int label_bid_price_1=0x7f0d0039;
    public static final int label_bid_price_2=0x7f0d003a;
    public static final int label_bid_price_3=0x7f0d003b;
    public static final int label_bid_price_4=0x7f0d003c;
    public static final int label_bid_price_5=0x7f0d003d;
    public static final int label_cash_in_amount=0x7f0d003e;
    public static final int label_cash_out_amount=0x7f0d003f;
    public static final int label_cell_phone=0x7f0d0040;
    public static final int label_circulating_shares=0x7f0d0041;
    public static final int label_column_ask_price=0x7f0d0042;
    public static final int label_column_ask_volumn=0x7f0d0043;
    public static final int label_column_bid_price=0x7f0d0044;
    public static final int label_column_bid_volumn=0x7f0d0045;
    /**
     * biz_1 to biz_3 run from 0x0046 to 0x0048. They come after the bid_ entries because, at the
     * third letter, d orders before z.
     */
    public static final int label_column_biz_1=0x7f0d0046;
    public static final int label_column_biz_2=0x7f0d0047;
    public static final int label_column_biz_3=0x7f0d0048;
    public static final int label_column_business_price=0x7f0d0049;
    public static final int label_column_current_hand=0x7f0d004a;
    public static final int label_column_direction=0x7f0d004b;
    public static final int label_column_entrust_price=0x7f0d004c;
    public static final int label_column_high_price=0x7f0d004d;
    /**
     * hold_1 to hold_4 are consecutive, 0x004e through 0x0051, so column n has low half 0x004d +
     * n.
     */
    public static final int label_column_hold_1=0x7f0d004e;
    public static final int label_column_hold_2=0x7f0d004f;
    public static final int label_column_hold_3=0x7f0d0050;
    public static final int label_column_hold_4=0x7f0d0051;
    public static final int label_column_low_price=0x7f0d0052;
    public static final int label_column_name=0x7f0d0053;
    public static final int label_column_new_price=0x7f0d0054;
    public static final int label_column_open=0x7f0d0055;
    public static final int label_column_prev_close=0x7f0d0056;
    /**
     * price_change is a prefix of price_change_percent, so the shorter name comes first and the
     * pair takes 0x0057 and 0x0058. The same holds for the non-column pair at 0x007c and 0x007d.
     */
    public static final int label_column_price_change=0x7f0d0057;
    public static final int label_column_price_change_percent=0x7f0d0058;
    public static final int label_column_status=0x7f0d0059;
    public static final int label_column_time=0x7f0d005a;
    public static final int label_column_total_amount=0x7f0d005b;
    public static final int label_column_total_hand=0x7f0d005c;
    public static final int label_column_turnover_percent=0x7f0d005d;
    public static final int label_column_volume=0x7f0d005e;
    public static final int label_contact_address=0x7f0d005f;
    public static final int label_current_balance=0x7f0d0060;
    /**
     * label_current_hand (0x0061) and label_column_current_hand (0x004a) are separate constants
     * with different values, even though their names end alike.
     */
    public static final int label_current_hand=0x7f0d0061;
    public static final int label_current_password=0x7f0d0062;
    public static final int label_date_range_from=0x7f0d0063;
    public static final int label_date_range_to=0x7f0d0064;
    public static final int label_draw_count=0x7f0d0065;
    public static final int label_email=0x7f0d0066;
    public static final int label_enable_balance=0x7f0d0067;
    public static final int label_fall_count=0x7f0d0068;
    public static final int label_fall_limit=0x7f0d0069;
    public static final int label_feedback_contact=0x7f0d006a;
    public static final int label_fund_password=0x7f0d006b;
    public static final int label_high_price=0x7f0d006c;
    public static final int label_inside=0x7f0d006d;
    public static final int label_liang_bi=0x7f0d006e;
    public static final int label_low_price=0x7f0d006f;
    public static final int label_market_cap=0x7f0d0070;
    public static final int label_market_value=0x7f0d0071;
    /**
     * The money type entries run from 0x0072 to 0x0074. The bare label_money_type comes first
     * because it is a prefix of the two suffixed names.
     */
    public static final int label_money_type=0x7f0d0072;
    public static final int label_money_type_hkd=0x7f0d0073;
    public static final int label_money_type_rmb=0x7f0d0074;
    public static final int label_new_password=0x7f0d0075;
    public static final int label_new_price=0x7f0d0076;
    public static final int label_open=0x7f0d0077;
    public static final int label_outside=0x7f0d0078;
    public static final int label_phone=0x7f0d0079;
    public static final int label_prev_close=0x7f0d007a;
    public static final int label_price_amplitude_percent=0x7f0d007b;
    public static final int label_price_change=0x7f0d007c;
    public static final int label_price_change_percent=0x7f0d007d;
    public static final int label_purchase_availid_volume=0x7f0d007e;
    public static final int label_redeem_availid_volume=0x7f0d007f;
    public static final int label_repeat_cash_in_amount=0x7f0d0080;
    public static final int label_repeat_password=0x7f0d0081;
    public static final int label_rise_count=0x7f0d0082;
    public static final int label_rise_limit=0x7f0d0083;
    public static final int label_save_account=0x7f0d0084;
    public static final int label_total_amount=0x7f0d0085;
    public static final int label_total_ask_volumn=0x7f0d0086;
    public static final int label_total_bid_volumn=0x7f0d0087;
    public static final int label_total_hand=0x7f0d0088;
    public static final int label_total_market_cap=0x7f0d0089;
    public static final int label_total_shares=0x7f0d008a;
    public static final int label_total_volumn=0x7f0d008b;
    public static final int label_trade_account=0x7f0d008c;
    public static final int label_trade_feedback=0x7f0d008d;
    public static final int label_trade_password=0x7f0d008e;
    public static final int label_transfer_money_type=0x7f0d008f;
    public static final int label_turnover_percent=0x7f0d0090;
    public static final int label_wei_bi=0x7f0d0091;
    public static final int label_wei_cha=0x7f0d0092;
    public static final int label_zip_code=0x7f0d0093;
    /**
     * markets and markets_chs are adjacent at 0x0094 and 0x0095. The same pairing appears for
     * news, portfolio and trade further down.
     */
    public static final int markets=0x7f0d0094;
    public static final int markets_chs=0x7f0d0095;
    public static final int msg_alert_transfer_balance=0x7f0d0096;
    public static final int msg_clear_cache_finished=0x7f0d0097;
    public static final int msg_connecting_server=0x7f0d0098;
    public static final int msg_current_page=0x7f0d0099;
    public static final int msg_edit_info_succeeded=0x7f0d009a;
    public static final int msg_entrust_confirm=0x7f0d009b;
    public static final int msg_entrust_succeeded=0x7f0d009c;
    public static final int msg_error_info_null=0x7f0d009d;
    public static final int msg_feedback_content_empty=0x7f0d009e;
    public static final int msg_feedback_succeeded=0x7f0d009f;
    public static final int msg_initializing_data=0x7f0d00a0;
    public static final int msg_irregular_code=0x7f0d00a1;
    public static final int msg_is_first_page=0x7f0d00a2;
    public static final int msg_is_last_page=0x7f0d00a3;
    /**
     * msg_loading_account is a prefix of msg_loading_account_failed, so they take 0x00a4 and
     * 0x00a5. msg_loading_data follows at 0x00a6 because a orders before d.
     */
    public static final int msg_loading_account=0x7f0d00a4;
    public static final int msg_loading_account_failed=0x7f0d00a5;
    public static final int msg_loading_data=0x7f0d00a6;
    public static final int msg_network_inavailable=0x7f0d00a7;
    public static final int msg_password_changed=0x7f0d00a8;
    public static final int msg_please_complex_new_password=0x7f0d00a9;
    public static final int msg_please_input_current_password=0x7f0d00aa;
    /**
     * The please_input entries sort by the word after input, so entrust_price (0x00ab) and
     * entrust_volume (0x00ac) come before new_password and repeat_password.
     */
    public static final int msg_please_input_entrust_price=0x7f0d00ab;
    public static final int msg_please_input_entrust_volume=0x7f0d00ac;
    public static final int msg_please_input_new_password=0x7f0d00ad;
    public static final int msg_please_input_repeat_password=0x7f0d00ae;
    public static final int msg_processing_entrust=0x7f0d00af;
    public static final int msg_processing_transfer=0x7f0d00b0;
    public static final int msg_processing_transfer_withdraw=0x7f0d00b1;
    public static final int msg_purchase_confirm=0x7f0d00b2;
    public static final int msg_purchase_succeeded=0x7f0d00b3;
    public static final int msg_repeat_password_not_match=0x7f0d00b4;
    /**
     * msg_response_timeout follows msg_repeat_password_not_match because p orders before s at the
     * third letter after the prefix, giving 0x00b5 after 0x00b4.
     */
    public static final int msg_response_timeout=0x7f0d00b5;
    public static final int msg_trade_session_timeout=0x7f0d00b6;
    public static final int msg_transfer_in_succeeded=0x7f0d00b7;
    public static final int msg_transfer_out_succeeded=0x7f0d00b8;
    public static final int msg_transfer_succeeded=0x7f0d00b9;
    public static final int msg_transfer_with_draw_confirm=0x7f0d00ba;
    public static final int msg_transfer_with_draw_succeeded=0x7f0d00bb;
    public static final int msg_withdraw_confirm=0x7f0d00bc;
    public static final int msg_withdraw_finished=0x7f0d00bd;
    public static final int msg_withdraw_processing=0x7f0d00be;
    public static final int news=0x7f0d00bf;
    public static final int news_chs=0x7f0d00c0;
    public static final int portfolio=0x7f0d00c1;
    public static final int portfolio_chs=0x7f0d00c2;
    /**
     * portfolio_exists comes after portfolio_chs because c orders before e, so the three portfolio
     * names take 0x00c1 to 0x00c3.
     */
    public static final int portfolio_exists=0x7f0d00c3;
    public static final int pref_about_us=0x7f0d00c4;
    public static final int pref_auto_update=0x7f0d00c5;
    public static final int pref_charts_landscape=0x7f0d00c6;
    public static final int pref_clear_cache=0x7f0d00c7;
    public static final int pref_current_site=0x7f0d00c8;
    public static final int pref_feedback=0x7f0d00c9;
    public static final int pref_msg_subscribe=0x7f0d00ca;
    public static final int pref_rmsg=0x7f0d00cb;
    public static final int pref_wmsg=0x7f0d00cc;
    public static final int quote_draw_text=0x7f0d00cd;
    /**
     * The four f10 entries run from 0x00ce to 0x00d1 in alphabetical order of their last word.
     */
    public static final int quote_f10_appraisal=0x7f0d00ce;
    public static final int quote_f10_base_info=0x7f0d00cf;
    public static final int quote_f10_issues=0x7f0d00d0;
    public static final int quote_f10_trade_info=0x7f0d00d1;
    /**
     * The tab_title entries run from 0x00d2 to 0x00dc. Among the info tabs, industry_news precedes
     * international because d orders before t.
     */
    public static final int tab_title_cash_in=0x7f0d00d2;
    public static final int tab_title_cash_out=0x7f0d00d3;
    public static final int tab_title_edit_info=0x7f0d00d4;
    public static final int tab_title_edit_password=0x7f0d00d5;
    public static final int tab_title_info_industry_news=0x7f0d00d6;
    public static final int tab_title_info_international=0x7f0d00d7;
    public static final int tab_title_info_issue_notice=0x7f0d00d8;
    public static final int tab_title_info_member_event=0x7f0d00d9;
    public static final int tab_title_info_national=0x7f0d00da;
    public static final int tab_title_info_notice=0x7f0d00db;
    public static final int tab_title_info_policy_trends=0x7f0d00dc;
    /**
     * textOff and textOn sit between the tab_title and title entries because a, e and i order that
     * way in the second letter. Within the pair, f orders before n, giving 0x00dd and 0x00de.
     */
    public static final int textOff=0x7f0d00dd;
    public static final int textOn=0x7f0d00de;
    public static final int title_alert=0x7f0d00df;
    public static final int title_announcement=0x7f0d00e0;
    public static final int title_business_history=0x7f0d00e1;
    public static final int title_cash_history_query=0x7f0d00e2;
    public static final int title_cash_in_history=0x7f0d00e3;
    public static final int title_cash_in_status=0x7f0d00e4;
    public static final int title_cash_out_history=0x7f0d00e5;
    public static final int title_cash_out_status=0x7f0d00e6;
    public static final int title_cash_today_query=0x7f0d00e7;
    public static final int title_cash_transfer=0x7f0d00e8;
    public static final int title_confirm=0x7f0d00e9;
    public static final int title_deliver_history=0x7f0d00ea;
    public static final int title_entrust_result=0x7f0d00eb;
    public static final int title_information=0x7f0d00ec;
    /**
     * title_information_content follows title_information as its extension. title_integral_quota
     * comes next because f orders before t, so the three take 0x00ec to 0x00ee.
     */
    public static final int title_information_content=0x7f0d00ed;
    public static final int title_integral_quota=0x7f0d00ee;
    public static final int title_latest_entrust=0x7f0d00ef;
    public static final int title_login=0x7f0d00f0;
    public static final int title_luck_info=0x7f0d00f1;
    public static final int title_match_info=0x7f0d00f2;
    public static final int title_portfolio=0x7f0d00f3;
    public static final int title_portfolio_management=0x7f0d00f4;
    public static final int title_preference=0x7f0d00f5;
    public static final int title_purchase_result=0x7f0d00f6;
    public static final int title_quote_list=0x7f0d00f7;
    public static final int title_search=0x7f0d00f8;
    public static final int title_thanks=0x7f0d00f9;
    public static final int title_trade_edit_info=0x7f0d00fa;
    public static final int title_trade_login=0x7f0d00fb;
    public static final int title_withdraw_processing=0x7f0d00fc;
    /**
     * trade and trade_chs are adjacent at 0x00fd and 0x00fe, matching the markets, news and
     * portfolio pairs.
     */
    public static final int trade=0x7f0d00fd;
    public static final int trade_chs=0x7f0d00fe;
    public static final int trend=0x7f0d00ff;
    public static final int trend_tab_ticks=0x7f0d0100;
    public static final int trend_tab_wd=0x7f0d0101;
    /**
     * The six upgrade entries run from 0x0102 to 0x0107 in alphabetical order of their suffix.
     */
    public static final int upgrade_confirm=0x7f0d0102;
    public static final int upgrade_download=0x7f0d0103;
    public static final int upgrade_exit=0x7f0d0104;
    public static final int upgrade_ignore=0x7f0d0105;
    public static final int upgrade_message=0x7f0d0106;
    public static final int upgrade_title=0x7f0d0107;
    public static final int wmsg_list_item_detail=0x7f0d0108;
    /**
     * The xlistview entries fill 0x0109 to 0x010e. Footer names precede header names, and
     * hint_loading comes last because, after xlistview_h, the letter e orders before i.
     */
    public static final int xlistview_footer_hint_normal=0x7f0d0109;
    public static final int xlistview_footer_hint_ready=0x7f0d010a;
    public static final int xlistview_header_hint_normal=0x7f0d010b;
    public static final int xlistview_header_hint_ready=0x7f0d010c;
    public static final int xlistview_header_last_time=0x7f0d010d;
    /**
     * Last and highest value: 0x7f0d010e, or 2131558400 + 270 = 2131558670. Numbering starts at 0,
     * so 0x010e marks the 271st constant.
     */
    public static final int xlistview_hint_loading=0x7f0d010e;
}
