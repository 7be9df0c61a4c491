/*
 * Maps dimension names for sizes, margins and paddings to integer identifiers held as static final
 * constants, so code can refer to them by name. Unlike the color table, the values do not follow
 * name order: the 53 constants are distinct and together fill 0x7f070000 through 0x7f070034 with
 * no gap, while the names sort alphabetically and the values jump around.
 */
package com.garsanex.mobile;

/**
 * The class is final, so no subclass can add to it, and each constant is inlined into callers when
 * they compile.
 */
public final class DimenRes {

  /**
   * The public no-argument constructor lets instances be made, though an instance carries no state
   * of its own.
   */
  public DimenRes() {}

  public static final int activity_horizontal_margin = 0x7f07000d;

  public static final int activity_vertical_margin = 0x7f07000e;

  public static final int candlestick_view_tip_width = 0x7f07000f;

  public static final int charts_high_low_price = 0x7f070008;

  /**
   * charts_new_price holds the lowest value in the table, 0x7f070000, although it is declared
   * fifth; look a dimension up by name, never by its position in the list.
   */
  public static final int charts_new_price = 0x7f070000;

  public static final int charts_tab_width = 0x7f070001;

  public static final int composite_trend_view_height = 0x7f070002;

  public static final int drawer_inner_column_margin = 0x7f070010;

  public static final int drawer_inner_row_padding = 0x7f070011;

  public static final int drawer_inner_row_spacing = 0x7f070012;

  public static final int drawer_inner_text_size = 0x7f070013;

  public static final int entrust_amount = 0x7f070014;

  public static final int entrust_text_size = 0x7f070009;

  public static final int entrust_wd_text_size = 0x7f070015;

  public static final int fenshidata_datawidth = 0x7f070016;

  public static final int fenshidata_fontheight = 0x7f070017;

  public static final int fenshidata_numwidth = 0x7f070018;

  public static final int font_small_px = 0x7f070019;

  public static final int font_smaller_px = 0x7f07001a;

  public static final int image_button_padding_bottom = 0x7f07001b;

  public static final int image_button_padding_left = 0x7f07001c;

  public static final int image_button_padding_right = 0x7f07001d;

  public static final int image_button_padding_top = 0x7f07001e;

  public static final int info_banner_height = 0x7f07000a;

  public static final int ipo_art_info_height = 0x7f07000b;

  public static final int ipo_list_item_padding = 0x7f07001f;

  public static final int kline_M5height = 0x7f070020;

  public static final int kline_spacetoamount_height = 0x7f070021;

  public static final int kline_spacetozhibiao_height = 0x7f070022;

  public static final int kline_text_size = 0x7f070023;

  public static final int landscape_header_height = 0x7f070003;

  public static final int landscape_header_price_width = 0x7f070004;

  public static final int list_title_divider_width = 0x7f070024;

  public static final int main_title_size = 0x7f070025;

  public static final int portrait_header_price_width = 0x7f070005;

  public static final int pref_item_height = 0x7f070026;

  public static final int search_list_item_height = 0x7f07000c;

  public static final int small_text_size = 0x7f070006;

  public static final int sub_title_size = 0x7f070027;

  public static final int text_button_padding_bottom = 0x7f070028;

  public static final int text_button_padding_left = 0x7f070029;

  public static final int text_button_padding_right = 0x7f07002a;

  public static final int text_button_padding_top = 0x7f07002b;

  /**
   * text_size takes 0x7f070007, one below charts_high_low_price, so a new constant needs a value
   * not already taken; 0x7f070035 is the next one above the current range.
   */
  public static final int text_size = 0x7f070007;

  public static final int title_button_text_size = 0x7f07002c;

  public static final int title_height = 0x7f07002d;

  public static final int title_padding_bottom = 0x7f07002e;

  public static final int title_padding_left = 0x7f07002f;

  public static final int title_padding_right = 0x7f070030;

  public static final int title_padding_top = 0x7f070031;

  public static final int trend_amount_margin_top = 0x7f070032;

  public static final int trend_view_text_size = 0x7f070033;

  public static final int trend_view_tip_width = 0x7f070034;
}
