/*
 * Maps 119 names to distinct int constants, with no methods, shared state or required call order.
 * Every value shares the upper half 0x7f03, and the lower half rises by one from 0x0000 to 0x0076
 * as the names run in ascending character order. Each field is a static final int with a constant
 * initializer, so Java copies the value into every class that reads it, and the field can serve as
 * a switch case label. A changed value reaches those readers only when they are recompiled.
 */
package com.garsanex.mobile;

/**
 * Final, and holding only static fields, so callers read the values through the class name and no
 * instance carries any data.
 */
public final class Layout {
    /**
     * Lowest value in the class: 0x7f030000 is 2130706432 + 3 × 65536 = 2130903040 in decimal. The
     * high byte 0x7f stays below 0x80, so this and every later value is a positive int and none is
     * 0.
     */
    public static final int activity_blank=0x7f030000;
    public static final int activity_feature=0x7f030001;
    /**
     * Third entry, so its low half is 2 and its decimal value is 2130903042. In this class a
     * name's position in the list equals its low half plus one.
     */
    public static final int activity_search=0x7f030002;
    public static final int activity_splash=0x7f030003;
    public static final int activity_trade_login=0x7f030004;
    /**
     * This entry and the next differ only by a suffix, and the shorter name sorts first, so
     * base_list_title_item takes 0x0005 and the _divider variant takes 0x0006.
     */
    public static final int base_list_title_item=0x7f030005;
    public static final int base_list_title_item_divider=0x7f030006;
    public static final int base_trade_list_view=0x7f030007;
    public static final int common=0x7f030008;
    public static final int common_activity=0x7f030009;
    public static final int common_left=0x7f03000a;
    public static final int common_right=0x7f03000b;
    public static final int common_tab_item=0x7f03000c;
    /**
     * comp_trend_view (0x000d) and quote_trend_view (0x005d) share a suffix but sit far apart,
     * because order goes by the start of each name. This entry follows the common entries because
     * p orders after m.
     */
    public static final int comp_trend_view=0x7f03000d;
    public static final int custom_spimmer_item=0x7f03000e;
    public static final int dialog_announcement=0x7f03000f;
    public static final int dialog_deliver_detail=0x7f030010;
    public static final int dialog_guide=0x7f030011;
    public static final int dialog_rmsg_detail=0x7f030012;
    public static final int dialog_upgrade=0x7f030013;
    public static final int dialog_withdraw_item=0x7f030014;
    public static final int dialog_withdraw_processing=0x7f030015;
    public static final int fragment_about_us=0x7f030016;
    public static final int fragment_base_list=0x7f030017;
    public static final int fragment_business=0x7f030018;
    public static final int fragment_cash_history_query=0x7f030019;
    public static final int fragment_cash_today_query=0x7f03001a;
    public static final int fragment_cash_transfer=0x7f03001b;
    public static final int fragment_clear_cache=0x7f03001c;
    public static final int fragment_date_range=0x7f03001d;
    public static final int fragment_feedback=0x7f03001e;
    public static final int fragment_hold=0x7f03001f;
    public static final int fragment_info_content=0x7f030020;
    /**
     * fragment_information comes after fragment_info_content because an underscore (0x5F) orders
     * before the letter r (0x72), giving values 0x0020 and 0x0021.
     */
    public static final int fragment_information=0x7f030021;
    public static final int fragment_ipo_sectioned=0x7f030022;
    public static final int fragment_latest_entrust=0x7f030023;
    public static final int fragment_message=0x7f030024;
    public static final int fragment_message_subscribe=0x7f030025;
    public static final int fragment_portfolio=0x7f030026;
    public static final int fragment_portfolio_management=0x7f030027;
    public static final int fragment_preference=0x7f030028;
    public static final int fragment_purchase=0x7f030029;
    /**
     * The two chart entries differ only by the _landscape suffix and sit next to each other at
     * 0x002a and 0x002b.
     */
    public static final int fragment_quote_charts=0x7f03002a;
    public static final int fragment_quote_charts_landscape=0x7f03002b;
    public static final int fragment_quote_list=0x7f03002c;
    public static final int fragment_trade=0x7f03002d;
    public static final int fragment_trade_edit_info=0x7f03002e;
    public static final int fragment_trade_entrust=0x7f03002f;
    public static final int fragment_trade_withdraw=0x7f030030;
    public static final int keyboard_key_preview=0x7f030031;
    public static final int layout_ipo_section_item=0x7f030032;
    public static final int list_item_business=0x7f030033;
    public static final int list_item_business_history=0x7f030034;
    public static final int list_item_cash_serial=0x7f030035;
    public static final int list_item_deliver_history=0x7f030036;
    public static final int list_item_hold=0x7f030037;
    public static final int list_item_info_title=0x7f030038;
    public static final int list_item_info_title_section=0x7f030039;
    public static final int list_item_ipo_art_info=0x7f03003a;
    public static final int list_item_ipo_section_header=0x7f03003b;
    public static final int list_item_latest_entrust=0x7f03003c;
    public static final int list_item_luck_info=0x7f03003d;
    public static final int list_item_markets=0x7f03003e;
    public static final int list_item_match_info=0x7f03003f;
    public static final int list_item_message_subscribe=0x7f030040;
    public static final int list_item_portfolio=0x7f030041;
    public static final int list_item_purchase=0x7f030042;
    public static final int list_item_quote_search=0x7f030043;
    public static final int list_item_rmsg=0x7f030044;
    public static final int list_item_trade_more_menu=0x7f030045;
    public static final int list_item_transfer=0x7f030046;
    public static final int list_item_universal=0x7f030047;
    public static final int list_item_universal_double_cell=0x7f030048;
    public static final int list_item_universal_single_cell=0x7f030049;
    public static final int list_item_user_integral=0x7f03004a;
    public static final int list_item_user_quota=0x7f03004b;
    public static final int list_item_withdraw=0x7f03004c;
    public static final int list_item_wmsg=0x7f03004d;
    /**
     * The list_view entries follow every list_item entry because v orders after i, so
     * list_view_hold is 0x004e although list_item_hold is 0x0037.
     */
    public static final int list_view_hold=0x7f03004e;
    public static final int list_view_purchase=0x7f03004f;
    public static final int pager_item_feature=0x7f030050;
    public static final int pager_item_image=0x7f030051;
    public static final int quote_candlestick_view=0x7f030052;
    public static final int quote_charts_container=0x7f030053;
    public static final int quote_charts_drawer_inner=0x7f030054;
    public static final int quote_charts_drawer_inner_index=0x7f030055;
    public static final int quote_charts_drawer_outer=0x7f030056;
    public static final int quote_charts_radio_group=0x7f030057;
    public static final int quote_charts_tab_item=0x7f030058;
    public static final int quote_charts_tick_view=0x7f030059;
    public static final int quote_charts_view_header_landscape=0x7f03005a;
    public static final int quote_charts_wd_tick_buttons=0x7f03005b;
    public static final int quote_charts_wd_view=0x7f03005c;
    public static final int quote_trend_view=0x7f03005d;
    public static final int title_back_button=0x7f03005e;
    public static final int title_back_text=0x7f03005f;
    public static final int title_back_text_refresh=0x7f030060;
    public static final int title_common=0x7f030061;
    public static final int title_home=0x7f030062;
    public static final int title_markets=0x7f030063;
    public static final int title_portfolio=0x7f030064;
    public static final int title_portfolio_management=0x7f030065;
    public static final int title_pref_button=0x7f030066;
    /**
     * title_preference lands after title_pref_button because the underscore (0x5F) orders before e
     * (0x65), giving 0x0067 after 0x0066.
     */
    public static final int title_preference=0x7f030067;
    public static final int title_quote_charts_view=0x7f030068;
    public static final int title_quote_search=0x7f030069;
    public static final int title_search_button=0x7f03006a;
    public static final int title_text=0x7f03006b;
    public static final int title_text_pref=0x7f03006c;
    public static final int title_wmessage=0x7f03006d;
    public static final int trade_cash_in=0x7f03006e;
    public static final int trade_cash_out=0x7f03006f;
    /**
     * trade_eidt_info and trade_eidt_password sort before trade_entrust_wd_view because i orders
     * before n, so the three take 0x0070 through 0x0072.
     */
    public static final int trade_eidt_info=0x7f030070;
    public static final int trade_eidt_password=0x7f030071;
    public static final int trade_entrust_wd_view=0x7f030072;
    public static final int trade_purchase_codeinfo_view=0x7f030073;
    public static final int upgrade_progress=0x7f030074;
    public static final int xlistview_footer=0x7f030075;
    /**
     * Highest value in the class: 0x7f030076, or 2130903158 in decimal. 0x76 is 118, and numbering
     * starts at 0, so the class holds 119 constants.
     */
    public static final int xlistview_header=0x7f030076;
}
