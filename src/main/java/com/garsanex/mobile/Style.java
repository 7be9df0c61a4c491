/*
 * Maps ten names to consecutive int constants from 0x7f0e0000 to 0x7f0e0009. Names beginning with
 * capitals come first because uppercase letters order before lowercase ones.
 */
package com.garsanex.mobile;

public final class Style {
    public static final int AppBaseTheme=0x7f0e0000;
    public static final int AppTheme=0x7f0e0001;
    public static final int FullScreen_Dialog=0x7f0e0002;
    public static final int TextAppearance=0x7f0e0003;
    public static final int charts_tab_styles=0x7f0e0004;
    public static final int customTheme=0x7f0e0005;
    public static final int pref_container_styles=0x7f0e0006;
    public static final int splashTheme=0x7f0e0007;
    public static final int switch_dark=0x7f0e0008;
    public static final int switch_light=0x7f0e0009;
}
