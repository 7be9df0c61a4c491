/*
 * Lists groups of ids as int arrays, each followed by index constants that give an entry's
 * position within that array. Every index must equal the position of its entry, so inserting or
 * reordering array elements means renumbering every later index in that group. All values are
 * fixed at compile time and nothing here has behaviour.
 */
package com.garsanex.mobile;

public final class Styleable {

	/**
	 * Three entries; type, target and views take indexes 0 to 2, so
	 * AdjustTextView[AdjustTextView_views] reads the third entry.
	 */
	public static final int[] AdjustTextView = { 0x7f010006, 0x7f010007,
			0x7f010008 };
	public static final int AdjustTextView_type = 0;
	public static final int AdjustTextView_target = 1;
	public static final int AdjustTextView_views = 2;
	/**
	 * Seven entries indexed 0 to 6 in declaration order; direction reads the first element and
	 * animateOnClick the last.
	 */
	public static final int[] CustomSlidingDrawer = { 0x7f010000, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e };
	public static final int CustomSlidingDrawer_direction = 0;
	public static final int CustomSlidingDrawer_handle = 1;
	public static final int CustomSlidingDrawer_content = 2;
	public static final int CustomSlidingDrawer_bottomOffset = 3;
	public static final int CustomSlidingDrawer_topOffset = 4;
	public static final int CustomSlidingDrawer_allowSingleTap = 5;
	public static final int CustomSlidingDrawer_animateOnClick = 6;

	/**
	 * Eighteen entries matched one to one by indexes 0 through 17 below; an entry placed in the
	 * middle would shift every later index.
	 */
	public static final int[] DragSortListView = { 0x7f01000f,
		0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
		0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017,
		0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
		0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020 };
	public static final int DragSortListView_collapsed_height = 0;
	public static final int DragSortListView_drag_scroll_start = 1;
	public static final int DragSortListView_max_drag_scroll_speed = 2;
	public static final int DragSortListView_float_background_color = 3;
	public static final int DragSortListView_remove_mode = 4;
	public static final int DragSortListView_track_drag_sort = 5;
	public static final int DragSortListView_float_alpha = 6;
	public static final int DragSortListView_slide_shuffle_speed = 7;
	public static final int DragSortListView_remove_animation_duration = 8;
	public static final int DragSortListView_drop_animation_duration = 9;
	public static final int DragSortListView_drag_enabled = 10;
	public static final int DragSortListView_sort_enabled = 11;
	public static final int DragSortListView_remove_enabled = 12;
	public static final int DragSortListView_drag_start_mode = 13;
	public static final int DragSortListView_drag_handle_id = 14;
	public static final int DragSortListView_fling_handle_id = 15;
	public static final int DragSortListView_click_remove_id = 16;
	public static final int DragSortListView_use_default_controller = 17;

	/**
	 * Thirteen platform attribute ids from android.R.attr fill indexes 0 to 12, and one further
	 * value sits last, so the array holds fourteen entries and GridParser_columns is 13.
	 */
	public static final int[] GridParser = { android.R.attr.textSize,
			android.R.attr.textColor, android.R.attr.gravity,
			android.R.attr.orientation, android.R.attr.id,
			android.R.attr.background, android.R.attr.paddingLeft,
			android.R.attr.paddingTop, android.R.attr.paddingRight,
			android.R.attr.paddingBottom, android.R.attr.layout_width,
			android.R.attr.layout_height, android.R.attr.text,
			0x7f010021, };
	/**
	 * Each android-prefixed index matches the position of the same-named platform attribute above;
	 * e.g. paddingTop is the eighth entry, index 7.
	 */
	public static final int GridParser_android_textSize = 0;
	public static final int GridParser_android_textColor = 1;
	public static final int GridParser_android_gravity = 2;
	public static final int GridParser_android_orientation = 3;
	public static final int GridParser_android_id = 4;
	public static final int GridParser_android_background = 5;
	public static final int GridParser_android_paddingLeft = 6;
	public static final int GridParser_android_paddingTop = 7;
	public static final int GridParser_android_paddingRight = 8;
	public static final int GridParser_android_paddingBottom = 9;
	public static final int GridParser_android_layout_width = 10;
	public static final int GridParser_android_layout_height = 11;
	public static final int GridParser_android_text = 12;
	public static final int GridParser_columns = 13;

	/**
	 * Two entries; frozen reads index 0 and allowSorting index 1.
	 */
	public static final int[] GridParser_Column = { 0x7f010022, 0x7f010023, };
	public static final int GridParser_Column_frozen = 0;
	public static final int GridParser_Column_allowSorting = 1;

	/**
	 * Three entries, read by arrow, arrowWidth and order at indexes 0, 1 and 2.
	 */
	public static final int[] GridParser_Title = { 0x7f010024, 0x7f010025,
			0x7f010026 };

	public static final int GridParser_Title_arrow = 0;
	public static final int GridParser_Title_arrowWidth = 1;
	public static final int GridParser_Title_order = 2;

	/**
	 * A single-entry array, so its only index, grid, is 0.
	 */
	public static final int[] GridView = { 0x7f010027 };
	public static final int GridView_grid = 0;
	/**
	 * Four entries; the left and right arrow indexes come first, then frozen and scrollable
	 * content at 2 and 3.
	 */
	public static final int[] QuoteTableTitle = { 0x7f010028, 0x7f010029,
			0x7f01002a, 0x7f01002b };
	public static final int QuoteTableTitle_leftArrow = 0;
	public static final int QuoteTableTitle_rightArrow = 1;
	public static final int QuoteTableTitle_frozenContent = 2;
	public static final int QuoteTableTitle_scrollableContent = 3;
	/**
	 * Five entries indexed 0 to 4, with default_columns reading the last one.
	 */
	public static final int[] QuoteTableWidget = { 0x7f01002c, 0x7f01002d,
			0x7f01002e, 0x7f01002f, 0x7f010030 };
	public static final int QuoteTableWidget_title_size = 0;
	public static final int QuoteTableWidget_title_color = 1;
	public static final int QuoteTableWidget_content_size = 2;
	public static final int QuoteTableWidget_title_background = 3;
	public static final int QuoteTableWidget_default_columns = 4;
	/**
	 * One entry, read through index 0.
	 */
	public static final int[] RealTimeDataObserver = { 0x7f010031, };
	public static final int RealTimeDataObserver_subscribers = 0;
	/**
	 * Eight entries indexed 0 to 7, with thumb first and switchPadding last.
	 */
	public static final int[] Switch = { 0x7f010032, 0x7f010033, 0x7f010034,
			0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039, };
	public static final int Switch_thumb = 0;
	public static final int Switch_track = 1;
	public static final int Switch_textOn = 2;
	public static final int Switch_textOff = 3;
	public static final int Switch_thumbTextPadding = 4;
	public static final int Switch_switchTextAppearance = 5;
	public static final int Switch_switchMinWidth = 6;
	public static final int Switch_switchPadding = 7;
	/**
	 * Nine entries indexed 0 to 8, with textColor first and textAllCaps last.
	 */
	public static final int[] TextAppearanceSwitch = { 0x7f01003a, 0x7f01003b,
			0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f, 0x7f010040,
			0x7f010041, 0x7f010042, };
	public static final int TextAppearanceSwitch_textColor = 0;
	public static final int TextAppearanceSwitch_textSize = 1;
	public static final int TextAppearanceSwitch_textStyle = 2;
	public static final int TextAppearanceSwitch_typeface = 3;
	public static final int TextAppearanceSwitch_fontFamily = 4;
	public static final int TextAppearanceSwitch_textColorHighlight = 5;
	public static final int TextAppearanceSwitch_textColorHint = 6;
	public static final int TextAppearanceSwitch_textColorLink = 7;
	public static final int TextAppearanceSwitch_textAllCaps = 8;
	/**
	 * Twenty-four entries; the indexes run 0 to 23, so gradientStopColor at 23 reads the final
	 * element.
	 */
	public static final int[] TrendView = { 0x7f010043, 0x7f010044, 0x7f010045,
			0x7f010046, 0x7f010047, 0x7f010048, 0x7f010049, 0x7f01004a,
			0x7f01004b, 0x7f01004c, 0x7f01004d, 0x7f01004e, 0x7f01004f,
			0x7f010050, 0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
			0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058, 0x7f010059,
			0x7f01005a, };
	public static final int TrendView_pricePlacement = 0;
	public static final int TrendView_ratioPlacement = 1;
	public static final int TrendView_trendHeight = 2;
	public static final int TrendView_showVolumnCoordinate = 3;
	public static final int TrendView_priceVolumnMargin = 4;
	public static final int TrendView_showTip = 5;
	public static final int TrendView_tipWidth = 6;
	public static final int TrendView_tipBorderColor = 7;
	public static final int TrendView_tipBackgroundColor = 8;
	public static final int TrendView_timestampColor = 9;
	public static final int TrendView_gridLineColor = 10;
	public static final int TrendView_gridHorizontalLines = 11;
	public static final int TrendView_gridVerticalLines = 12;
	public static final int TrendView_volumnColor = 13;
	public static final int TrendView_riseColor = 14;
	public static final int TrendView_fallColor = 15;
	public static final int TrendView_priceFraction = 16;
	public static final int TrendView_averagePriceColor = 17;
	public static final int TrendView_priceLineColor = 18;
	public static final int TrendView_averagePriceLineColor = 19;
	public static final int TrendView_yIndicatorMargin = 20;
	public static final int TrendView_xIndicatorMargin = 21;
	public static final int TrendView_gradientStartColor = 22;
	public static final int TrendView_gradientStopColor = 23;
	/**
	 * Twelve entries indexed 0 to 11, from keyboardViewStyle to shadowRadius.
	 */
	public static final int[] WfatcKeyboardView = { 0x7f01005b, 0x7f01005c,
			0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060, 0x7f010061,
			0x7f010062, 0x7f010063, 0x7f010064, 0x7f010065, 0x7f010066, };
	public static final int WfatcKeyboardView_keyboardViewStyle = 0;
	public static final int WfatcKeyboardView_keyBackground = 1;
	public static final int WfatcKeyboardView_keyTextSize = 2;
	public static final int WfatcKeyboardView_labelTextSize = 3;
	public static final int WfatcKeyboardView_keyTextColor = 4;
	public static final int WfatcKeyboardView_keyPreviewLayout = 5;
	public static final int WfatcKeyboardView_keyPreviewOffset = 6;
	public static final int WfatcKeyboardView_keyPreviewHeight = 7;
	public static final int WfatcKeyboardView_verticalCorrection = 8;
	public static final int WfatcKeyboardView_popupLayout = 9;
	public static final int WfatcKeyboardView_shadowColor = 10;
	public static final int WfatcKeyboardView_shadowRadius = 11;
}
