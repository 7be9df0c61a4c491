/*
 * Holds integer identifiers for named colors as compile-time constants, so callers can pass a
 * color by name wherever an int resource id is expected. The values share their upper half and
 * count up by one in declaration order, from 0x7f0a0000 to 0x7f0a0022, one per name.
 */
package com.garsanex.mobile;

/**
 * The class is final and holds only static final int constants, so the compiler inlines each use;
 * changing a value needs a rebuild of every class that reads it.
 */
public final class ColorRes {

  public ColorRes() {}

  public static final int charts_background = 0x7f0a0000;

  public static final int charts_text_checked = 0x7f0a0001;

  public static final int charts_text_unchecked = 0x7f0a0002;

  public static final int colligate_detail_text_color = 0x7f0a0003;

  public static final int darkgrey = 0x7f0a0004;

  public static final int dialog_bg = 0x7f0a0005;

  public static final int entrust_disabled = 0x7f0a0006;

  public static final int entrust_type = 0x7f0a0007;

  public static final int half_alpha_black = 0x7f0a0008;

  public static final int ipo_title_color = 0x7f0a0009;

  public static final int keyboard_bg = 0x7f0a000a;

  public static final int light_grey = 0x7f0a000b;

  /**
   * lightgrey and light_grey above are separate constants with different ids, so swapping one name
   * for the other picks a different entry.
   */
  public static final int lightgrey = 0x7f0a000c;

  public static final int popup_bg_color = 0x7f0a000d;

  public static final int pref_container_border = 0x7f0a000e;

  public static final int quote_blue = 0x7f0a000f;

  public static final int quote_charts_landscape_bg = 0x7f0a0010;

  public static final int quote_draw = 0x7f0a0011;

  public static final int quote_fall = 0x7f0a0012;

  public static final int quote_gray = 0x7f0a0013;

  public static final int quote_label = 0x7f0a0014;

  public static final int quote_rise = 0x7f0a0015;

  public static final int quote_tab_inactvie = 0x7f0a0016;

  public static final int quote_tbody_bg = 0x7f0a0017;

  public static final int quote_tbody_divider = 0x7f0a0018;

  public static final int quote_title_bg_color = 0x7f0a0019;

  public static final int quote_title_sortable_color = 0x7f0a001a;

  public static final int quote_title_text_color = 0x7f0a001b;

  public static final int quote_yellow = 0x7f0a001c;

  public static final int search_list_bg = 0x7f0a001d;

  public static final int search_list_container_bg = 0x7f0a001e;

  public static final int search_text = 0x7f0a001f;

  public static final int shape_trend_view_tab_begin = 0x7f0a0020;

  public static final int shape_trend_view_tab_border = 0x7f0a0021;

  public static final int shape_trend_view_tab_end = 0x7f0a0022;
}
