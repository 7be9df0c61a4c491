package com.garsanex.mobile;

/**
 * Holds ids for integer-type resources, with type byte 0x0c. The entry indexes 0x0000 to 0x0008
 * are contiguous, in the alphabetical order of the names.
 */
public final class IntegerIds {
    /**
     * Android resource id layout 0xPPTTEEEE: package 0x7f, type 0x0c, entry index. For example,
     * 0x7f0c0008 is entry 8.
     */
    public static final int landscape_max_rotation = 0x7f0c0000;
    public static final int landscape_min_rotation = 0x7f0c0001;
    public static final int portrait_max_rotation = 0x7f0c0002;
    public static final int portrait_min_rotation = 0x7f0c0003;
    /**
     * The spelling "landcape" is part of this identifier. Its max counterpart,
     * reverse_landscape_max_rotation, is spelled differently and sits at the next index.
     */
    public static final int reverse_landcape_min_rotation = 0x7f0c0004;
    public static final int reverse_landscape_max_rotation = 0x7f0c0005;
    public static final int reverse_portrait_max_rotation = 0x7f0c0006;
    public static final int reverse_portrait_min_rotation = 0x7f0c0007;
    public static final int trend_view_spacing_fraction = 0x7f0c0008;
}
