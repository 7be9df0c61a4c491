/*
 * Maps drawable names to fixed int identifiers, held only as public static final constants with no
 * behavior. The values are contiguous, running from 0x7f020000 to 0x7f0200d5 with a step of one
 * per field. They rise in the same order as the field names sort by character code, so the 214
 * fields fill that range with no gaps or duplicates. Every field is a compile-time constant, so
 * each class that reads one keeps its own copy of the number once compiled and must be rebuilt
 * whenever a value here changes.
 */
package com.garsanex.mobile;

/**
 * Holds no state and declares no methods, only constants. Marking it final stops subclassing. With
 * no constructor declared, Java supplies a public no-argument one, but an instance gives nothing
 * beyond the static fields. Since each field is a constant variable, it can be used as a case
 * label in a switch or as an annotation argument, which a non-final or computed field could not.
 */
public final class DrawableResourceIds {
  /**
   * The lowest value in the table; every later field is this base plus its zero-based position, so
   * badge_count_bg on the next line is 0x7f020000 + 1.
   */
  public static final int badge_bg = 0x7f020000;
  public static final int badge_count_bg = 0x7f020001;
  public static final int btn_add_portfolio = 0x7f020002;
  public static final int btn_back = 0x7f020003;
  public static final int btn_clear = 0x7f020004;
  public static final int btn_del_portfolio = 0x7f020005;
  public static final int btn_minus_bg = 0x7f020006;
  public static final int btn_plus_bg = 0x7f020007;
  /**
   * btn_preference and btn_preference_has_msg are adjacent only because no other name sorts
   * between them. The longer name follows the shorter one, since a name that is a prefix of
   * another sorts first.
   */
  public static final int btn_preference = 0x7f020008;
  public static final int btn_preference_has_msg = 0x7f020009;
  public static final int btn_refresh = 0x7f02000a;
  public static final int btn_search = 0x7f02000b;
  public static final int bulletin_default = 0x7f02000c;
  public static final int button_green_bg_selector = 0x7f02000d;
  public static final int button_red_bg_selector = 0x7f02000e;
  /**
   * A check of the base-plus-position rule: circle is the sixteenth field, index 15, and 0x0f is
   * 15, so 0x7f020000 + 15 gives 0x7f02000f.
   */
  public static final int circle = 0x7f02000f;
  public static final int common_tab_selected = 0x7f020010;
  public static final int common_tab_selector = 0x7f020011;
  public static final int common_tab_text_selector = 0x7f020012;
  public static final int common_tab_unselected = 0x7f020013;
  public static final int coordinate_cross_indicator = 0x7f020014;
  public static final int coordinate_tip_bg = 0x7f020015;
  public static final int deliver_detail_btn_bg = 0x7f020016;
  public static final int deliver_dialog_bg = 0x7f020017;
  public static final int divider = 0x7f020018;
  public static final int drawer_handle_closed = 0x7f020019;
  public static final int drawer_handle_opened = 0x7f02001a;
  public static final int drawer_handle_vertical_closed = 0x7f02001b;
  public static final int drawer_handle_vertical_opened = 0x7f02001c;
  public static final int f10_tab_common_bg_selector = 0x7f02001d;
  public static final int f10_tab_head_bg_selector = 0x7f02001e;
  public static final int f10_tab_tail_bg_selector = 0x7f02001f;
  /**
   * The four numbered names hold consecutive values 0x7f020020 through 0x7f020023, so feature_1 +
   * 2 equals feature_3. That arithmetic holds only while no other name sorts between them.
   */
  public static final int feature_1 = 0x7f020020;
  public static final int feature_2 = 0x7f020021;
  public static final int feature_3 = 0x7f020022;
  public static final int feature_4 = 0x7f020023;
  public static final int guide_quote_charts_drawer = 0x7f020024;
  public static final int guide_quote_header_scroll = 0x7f020025;
  public static final int guide_slide_down_refresh = 0x7f020026;
  public static final int guide_trade_more_menu = 0x7f020027;
  public static final int hangqing_title_line = 0x7f020028;
  public static final int ic_business_history = 0x7f020029;
  public static final int ic_cash_in = 0x7f02002a;
  public static final int ic_cash_in_serial = 0x7f02002b;
  public static final int ic_cash_out = 0x7f02002c;
  public static final int ic_cash_out_serial = 0x7f02002d;
  public static final int ic_cash_transfer = 0x7f02002e;
  public static final int ic_deliver = 0x7f02002f;
  public static final int ic_integral_quota = 0x7f020030;
  public static final int ic_latest_entrust = 0x7f020031;
  /**
   * Index 0x32 is 50, the fifty-first field in the sorted order.
   */
  public static final int ic_launcher = 0x7f020032;
  public static final int ic_logout = 0x7f020033;
  public static final int ic_luck_info = 0x7f020034;
  public static final int ic_match_info = 0x7f020035;
  public static final int ic_notification = 0x7f020036;
  public static final int ic_pref = 0x7f020037;
  public static final int ic_search = 0x7f020038;
  public static final int ic_splash_logo = 0x7f020039;
  public static final int ic_user_info = 0x7f02003a;
  /**
   * Sorting is by character code, and underscore sorts below every lowercase letter. Because of
   * that, info_tab_bg_selector, which comes a few lines below, lands before information_flag, and
   * key_preview_bg lands before keyboard_backspace.
   */
  public static final int indicator_dot_black = 0x7f02003b;
  public static final int indicator_dot_white = 0x7f02003c;
  public static final int info_tab_bg = 0x7f02003d;
  public static final int info_tab_bg_checked = 0x7f02003e;
  public static final int info_tab_bg_selector = 0x7f02003f;
  public static final int information_flag = 0x7f020040;
  public static final int key_bg_selector = 0x7f020041;
  public static final int key_preview_bg = 0x7f020042;
  public static final int keyboard_backspace = 0x7f020043;
  public static final int keyboard_bg = 0x7f020044;
  public static final int login_text_box_bg = 0x7f020045;
  public static final int logo_gray = 0x7f020046;
  public static final int msg_subscribe_item_bg_selector = 0x7f020047;
  public static final int password_type_bg = 0x7f020048;
  public static final int portfolio_btn_add_fg = 0x7f020049;
  /**
   * The three check box names show that sort order, not meaning, sets the positions. The selector
   * sits between checked and unchecked, so code must not assume that a checked/unchecked pair
   * occupies neighbouring values.
   */
  public static final int portfolio_check_box_checked = 0x7f02004a;
  public static final int portfolio_check_box_selector = 0x7f02004b;
  public static final int portfolio_check_box_unchecked = 0x7f02004c;
  public static final int portfolio_del_bg_selector = 0x7f02004d;
  public static final int portfolio_del_container_bg = 0x7f02004e;
  public static final int portfolio_drag_handle = 0x7f02004f;
  public static final int portfolio_drag_handle_pressed = 0x7f020050;
  public static final int portfolio_drag_handle_selector = 0x7f020051;
  public static final int portfolio_to_top = 0x7f020052;
  public static final int portfolio_to_top_pressed = 0x7f020053;
  public static final int portfolio_to_top_selector = 0x7f020054;
  /**
   * The pref_ names all come before preference_btn_image_selector, since underscore sorts below
   * the letter e.
   */
  public static final int pref_bg = 0x7f020055;
  public static final int pref_body_bg_selector = 0x7f020056;
  public static final int pref_footer_bg_selector = 0x7f020057;
  public static final int pref_header_bg_selector = 0x7f020058;
  public static final int preference_btn_image_selector = 0x7f020059;
  public static final int quote_charts_container_landscape_bg = 0x7f02005a;
  public static final int quote_charts_header_border = 0x7f02005b;
  public static final int quote_charts_header_container = 0x7f02005c;
  public static final int quote_charts_header_landscape_bg = 0x7f02005d;
  public static final int quote_charts_larrow_disabled_bg = 0x7f02005e;
  public static final int quote_charts_larrow_enabled_bg = 0x7f02005f;
  public static final int quote_charts_larrow_selector = 0x7f020060;
  public static final int quote_charts_rarrow_disabled_bg = 0x7f020061;
  public static final int quote_charts_rarrow_enabled_bg = 0x7f020062;
  public static final int quote_charts_rarrow_selector = 0x7f020063;
  /**
   * The three tab_bg names take 0x7f020064 to 0x7f020066. They come before tab_text_selector and
   * table_landscape_bg, because at the fourth character underscore sorts below the letter l.
   */
  public static final int quote_charts_tab_bg_normal = 0x7f020064;
  public static final int quote_charts_tab_bg_selected = 0x7f020065;
  public static final int quote_charts_tab_bg_selector = 0x7f020066;
  public static final int quote_charts_tab_text_selector = 0x7f020067;
  public static final int quote_charts_table_landscape_bg = 0x7f020068;
  public static final int quote_charts_tick_box_checked_bg = 0x7f020069;
  public static final int quote_charts_tick_box_unchecked_bg = 0x7f02006a;
  public static final int quote_charts_wd_box_checked_bg = 0x7f02006b;
  public static final int quote_charts_wd_box_unchecked_bg = 0x7f02006c;
  public static final int quote_horizontal_line = 0x7f02006d;
  public static final int quote_list_item_bg = 0x7f02006e;
  public static final int quote_search_tbody_bg = 0x7f02006f;
  public static final int quote_sort_direction_selector = 0x7f020070;
  public static final int quote_tbody_bg = 0x7f020071;
  public static final int quote_tbody_bg_selected = 0x7f020072;
  public static final int quote_tbody_shape_bg = 0x7f020073;
  public static final int quote_thead_bg = 0x7f020074;
  /**
   * The larrow and rarrow variants for available and unavailable are split by the sort into two
   * pairs, 0x75 to 0x76 and 0x77 to 0x78. Each value has to be read from its own field rather than
   * from an offset of a neighbour.
   */
  public static final int quote_thead_larrow_available = 0x7f020075;
  public static final int quote_thead_larrow_unavailable = 0x7f020076;
  public static final int quote_thead_rarrow_available = 0x7f020077;
  public static final int quote_thead_rarrow_unavailable = 0x7f020078;
  public static final int quote_thead_sort_asc = 0x7f020079;
  public static final int quote_thead_sort_desc = 0x7f02007a;
  public static final int quote_title_arrow_selector = 0x7f02007b;
  public static final int quote_trend_detail_bg_selector = 0x7f02007c;
  public static final int quote_trend_detail_text_selector = 0x7f02007d;
  /**
   * Each of the three colour prefixes has three fields in the same order: bg, bg_selector,
   * pressed_bg. The blocks start at 0x7e, 0x81 and 0x84, three apart, so within this table the red
   * fields equal the grey fields plus 3.
   */
  public static final int rmsg_grey_bg = 0x7f02007e;
  public static final int rmsg_grey_bg_selector = 0x7f02007f;
  public static final int rmsg_grey_pressed_bg = 0x7f020080;
  public static final int rmsg_red_bg = 0x7f020081;
  public static final int rmsg_red_bg_selector = 0x7f020082;
  public static final int rmsg_red_pressed_bg = 0x7f020083;
  public static final int rmsg_yellow_bg = 0x7f020084;
  public static final int rmsg_yellow_bg_selector = 0x7f020085;
  public static final int rmsg_yellow_pressed_bg = 0x7f020086;
  public static final int search_container_bg = 0x7f020087;
  public static final int search_edit_text_bg = 0x7f020088;
  public static final int shape_common_text_box_bg = 0x7f020089;
  public static final int shape_hold_table_divider = 0x7f02008a;
  public static final int shape_hold_table_title_bg = 0x7f02008b;
  public static final int shape_indeterminate = 0x7f02008c;
  public static final int shape_ipo_icon_bg = 0x7f02008d;
  public static final int shape_landscape_back_button_bg = 0x7f02008e;
  public static final int shape_more_menu_item_bg = 0x7f02008f;
  public static final int shape_pref_container_bg = 0x7f020090;
  /**
   * shape_pref_container_bg comes before shape_previewback because f sorts below v at the seventh
   * character.
   */
  public static final int shape_previewback = 0x7f020091;
  public static final int shape_progress_bar = 0x7f020092;
  public static final int shape_progress_view_bg = 0x7f020093;
  public static final int shape_title_bg = 0x7f020094;
  public static final int shape_trade_entrust_minus_bg = 0x7f020095;
  public static final int shape_trade_entrust_plus_bg = 0x7f020096;
  public static final int shape_trade_minus_bg = 0x7f020097;
  public static final int shape_trade_plus_bg = 0x7f020098;
  public static final int shape_trade_purchase_submit_bg = 0x7f020099;
  public static final int shape_trend_detail_tab_checked = 0x7f02009a;
  public static final int shape_trend_detail_tab_unchecked = 0x7f02009b;
  public static final int shape_withdraw_dialog = 0x7f02009c;
  public static final int spinner_red_bg_selector = 0x7f02009d;
  public static final int splash_bg = 0x7f02009e;
  /**
   * The switch_ names fill 0x7f02009f to 0x7f0200b0, 18 values. Within each state the dark variant
   * always comes one below the light one, as dark sorts before light. For example,
   * switch_thumb_holo_dark is 0x7f0200ab and switch_thumb_holo_light is 0x7f0200ac.
   */
  public static final int switch_bg_disabled_holo_dark = 0x7f02009f;
  public static final int switch_bg_disabled_holo_light = 0x7f0200a0;
  public static final int switch_bg_focused_holo_dark = 0x7f0200a1;
  public static final int switch_bg_focused_holo_light = 0x7f0200a2;
  public static final int switch_bg_holo_dark = 0x7f0200a3;
  public static final int switch_bg_holo_light = 0x7f0200a4;
  public static final int switch_inner_holo_dark = 0x7f0200a5;
  public static final int switch_inner_holo_light = 0x7f0200a6;
  public static final int switch_thumb_activated_holo_dark = 0x7f0200a7;
  public static final int switch_thumb_activated_holo_light = 0x7f0200a8;
  public static final int switch_thumb_disabled_holo_dark = 0x7f0200a9;
  public static final int switch_thumb_disabled_holo_light = 0x7f0200aa;
  public static final int switch_thumb_holo_dark = 0x7f0200ab;
  public static final int switch_thumb_holo_light = 0x7f0200ac;
  public static final int switch_thumb_pressed_holo_dark = 0x7f0200ad;
  public static final int switch_thumb_pressed_holo_light = 0x7f0200ae;
  public static final int switch_track_holo_dark = 0x7f0200af;
  public static final int switch_track_holo_light = 0x7f0200b0;
  /**
   * The two tab_bg fields sit here, far from the quote_charts_tab_bg fields above, because the
   * table follows only the full-name sort and never a visual grouping.
   */
  public static final int tab_bg_normal = 0x7f0200b1;
  public static final int tab_bg_selected = 0x7f0200b2;
  public static final int title_round_btn_bg = 0x7f0200b3;
  public static final int trade_common_bg_selector = 0x7f0200b4;
  public static final int trade_decimal_box_bg = 0x7f0200b5;
  /**
   * trade_decimal_minus_fg_disabled follows trade_decimal_minus_fg because a name that is a prefix
   * of another sorts first, and trade_decimal_plus_bg comes after both.
   */
  public static final int trade_decimal_minus_bg = 0x7f0200b6;
  public static final int trade_decimal_minus_fg = 0x7f0200b7;
  public static final int trade_decimal_minus_fg_disabled = 0x7f0200b8;
  public static final int trade_decimal_plus_bg = 0x7f0200b9;
  public static final int trade_edit_info_bg = 0x7f0200ba;
  public static final int trade_edit_info_bg_selector = 0x7f0200bb;
  public static final int trade_edit_info_checked_bg = 0x7f0200bc;
  public static final int trade_edit_password_bg = 0x7f0200bd;
  public static final int trade_edit_password_bg_selector = 0x7f0200be;
  public static final int trade_edit_password_checked_bg = 0x7f0200bf;
  public static final int trade_entrust_code_bg = 0x7f0200c0;
  public static final int trade_entrust_minus_fg_selector = 0x7f0200c1;
  public static final int trade_entrust_type_bg = 0x7f0200c2;
  public static final int trade_entrust_type_icon = 0x7f0200c3;
  /**
   * trade_more_menu, 0x7f0200c4, comes right before its longer variants. The list_item group at
   * 0xc6 to 0xc8 then places bg, bg_selector and pressed_bg in the same order as the rmsg blocks.
   */
  public static final int trade_more_menu = 0x7f0200c4;
  public static final int trade_more_menu_bg_selector = 0x7f0200c5;
  public static final int trade_more_menu_list_item_bg = 0x7f0200c6;
  public static final int trade_more_menu_list_item_bg_selector = 0x7f0200c7;
  public static final int trade_more_menu_list_item_pressed_bg = 0x7f0200c8;
  public static final int trade_new_price_bg = 0x7f0200c9;
  public static final int trade_purchase_bg_selector = 0x7f0200ca;
  public static final int trade_purchase_submit_bg = 0x7f0200cb;
  public static final int trade_text_box_no_radius_bg = 0x7f0200cc;
  public static final int trade_wd_selected_bg = 0x7f0200cd;
  /**
   * The two wmsg groups each run normal, pressed, selector. That order holds here because n sorts
   * below p, which sorts below s.
   */
  public static final int wmsg_detail_menu_normal = 0x7f0200ce;
  public static final int wmsg_detail_menu_pressed = 0x7f0200cf;
  public static final int wmsg_detail_menu_selector = 0x7f0200d0;
  public static final int wmsg_list_item_bg_normal = 0x7f0200d1;
  public static final int wmsg_list_item_bg_pressed = 0x7f0200d2;
  public static final int wmsg_list_item_bg_selector = 0x7f0200d3;
  /**
   * xlistview_more_arrow, at 0x7f0200d5 or index 213, is the highest value, so the table holds 214
   * fields. If a name were inserted in sorted order and the values kept contiguous, every field
   * after it would move up by one, and every class holding an old copy would then point at the
   * wrong entry until rebuilt.
   */
  public static final int xlistview_arrow = 0x7f0200d4;
  public static final int xlistview_more_arrow = 0x7f0200d5;
}
