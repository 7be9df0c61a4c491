package com.garsanex.mobile;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting for Robolectric: lets android.widget.TabHost run its own code. Robolectric's
 * built-in ShadowTabHost keeps the tab indicators out of the TabWidget, where HomeActivity finds
 * its tab bar. Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The same for TabHost.TabSpec, whose built-in shadow keeps the indicator to itself. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
