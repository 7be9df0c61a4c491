/*
 * Maps attribute names to integer resource ids through public static final int constants in a
 * final class with no methods. The 103 values fill one gap-free numeric run with no repeats.
 * Declaration order does not follow numeric order, so code must look a value up by its name and
 * never by its position or by adding an offset to a neighbour.
 */
package com.garsanex.mobile;

public final class AttrIds {
	/**
	 * content is exactly one above handle, declared near the end, so the first block and the
	 * late-declared block join into a single run.
	 */
	public static final int content = 2130771978;
	public static final int bottomOffset = 2130771979;
	public static final int topOffset = 2130771980;
	public static final int allowSingleTap = 2130771981;
	public static final int animateOnClick = 2130771982;
	public static final int collapsed_height = 2130771983;
	public static final int drag_scroll_start = 2130771984;
	/**
	 * Declared before max_drag_scroll_speed although its value is one higher; these two ids are
	 * swapped relative to their order here.
	 */
	public static final int float_background_color = 2130771986;
	public static final int max_drag_scroll_speed = 2130771985;
	public static final int remove_mode = 2130771987;
	public static final int track_drag_sort = 2130771988;
	public static final int float_alpha = 2130771989;
	public static final int slide_shuffle_speed = 2130771990;
	/**
	 * drop_animation_duration is one higher than remove_animation_duration on the next line,
	 * another pair whose numeric order is the reverse of the declared order.
	 */
	public static final int drop_animation_duration = 2130771992;
	public static final int remove_animation_duration = 2130771991;
	public static final int drag_enabled = 2130771993;
	public static final int sort_enabled = 2130771994;
	public static final int remove_enabled = 2130771995;
	public static final int drag_start_mode = 2130771996;
	public static final int drag_handle_id = 2130771997;
	public static final int fling_handle_id = 2130771998;
	public static final int click_remove_id = 2130771999;
	public static final int use_default_controller = 2130772000;
	public static final int columns = 2130772001;
	/**
	 * allowSorting skips one value; the skipped id belongs to frozen, declared further down.
	 */
	public static final int allowSorting = 2130772003;
	public static final int arrow = 2130772004;
	public static final int arrowWidth = 2130772005;
	public static final int order = 2130772006;
	public static final int grid = 2130772007;
	public static final int leftArrow = 2130772008;
	public static final int rightArrow = 2130772009;
	/**
	 * Its value falls between columns and allowSorting, so the block from columns to rightArrow is
	 * only contiguous once frozen is counted.
	 */
	public static final int frozen = 2130772002;
	public static final int frozenContent = 2130772010;
	public static final int scrollableContent = 2130772011;
	public static final int title_size = 2130772012;
	public static final int title_color = 2130772013;
	public static final int content_size = 2130772014;
	public static final int title_background = 2130772015;
	public static final int default_columns = 2130772016;
	public static final int subscribers = 2130772017;
	public static final int thumb = 2130772018;
	public static final int track = 2130772019;
	public static final int textOn = 2130772020;
	public static final int textOff = 2130772021;
	public static final int thumbTextPadding = 2130772022;
	public static final int switchTextAppearance = 2130772023;
	public static final int switchMinWidth = 2130772024;
	public static final int switchPadding = 2130772025;
	public static final int textColor = 2130772026;
	public static final int textSize = 2130772027;
	public static final int textStyle = 2130772028;
	public static final int typeface = 2130772029;
	public static final int fontFamily = 2130772030;
	public static final int textColorHighlight = 2130772031;
	public static final int textColorHint = 2130772032;
	public static final int textColorLink = 2130772033;
	public static final int textAllCaps = 2130772034;
	public static final int pricePlacement = 2130772035;
	public static final int ratioPlacement = 2130772036;
	public static final int trendHeight = 2130772037;
	public static final int showVolumnCoordinate = 2130772038;
	public static final int priceVolumnMargin = 2130772039;
	public static final int showTip = 2130772040;
	public static final int tipWidth = 2130772041;
	public static final int tipBorderColor = 2130772042;
	public static final int tipBackgroundColor = 2130772043;
	public static final int timestampColor = 2130772044;
	public static final int gridLineColor = 2130772045;
	public static final int gridHorizontalLines = 2130772046;
	public static final int gridVerticalLines = 2130772047;
	public static final int volumnColor = 2130772048;
	public static final int riseColor = 2130772049;
	public static final int fallColor = 2130772050;
	public static final int priceFraction = 2130772051;
	public static final int averagePriceColor = 2130772052;
	public static final int priceLineColor = 2130772053;
	public static final int averagePriceLineColor = 2130772054;
	/**
	 * The two gradient colours take the values just after xIndicatorMargin, while the two
	 * indicator margins declared below hold the pair before them.
	 */
	public static final int gradientStartColor = 2130772057;
	public static final int gradientStopColor = 2130772058;
	public static final int yIndicatorMargin = 2130772055;
	public static final int xIndicatorMargin = 2130772056;
	/**
	 * This block starts right after gradientStopColor and rises by one through keyPreviewHeight.
	 */
	public static final int keyboardViewStyle = 2130772059;
	public static final int keyBackground = 2130772060;
	public static final int keyTextSize = 2130772061;
	public static final int labelTextSize = 2130772062;
	public static final int keyTextColor = 2130772063;
	public static final int keyPreviewLayout = 2130772064;
	public static final int keyPreviewOffset = 2130772065;
	public static final int keyPreviewHeight = 2130772066;
	/**
	 * The ten constants from direction to handle hold the lowest ids of the whole run, even though
	 * they are declared near the end.
	 */
	public static final int direction = 2130771968;
	public static final int state_ascending = 2130771969;
	public static final int state_descending = 2130771970;
	public static final int state_has_message = 2130771971;
	public static final int switchStyle = 2130771972;
	public static final int textAppearance = 2130771973;
	public static final int type = 2130771974;
	public static final int target = 2130771975;
	public static final int views = 2130771976;
	public static final int handle = 2130771977;
	/**
	 * These last four continue directly after keyPreviewHeight and close the run at its highest
	 * value.
	 */
	public static final int verticalCorrection = 2130772067;
	public static final int popupLayout = 2130772068;
	public static final int shadowColor = 2130772069;
	public static final int shadowRadius = 2130772070;
}
