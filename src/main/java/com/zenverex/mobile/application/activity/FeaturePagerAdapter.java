/*
 * Feeds the feature tour's ViewPager with one FeaturePageFragment per drawable id in the
 * activity's featureResIds. It passes each id in the page's argument bundle and flags only the
 * final page to show the launch button.
 */
package com.zenverex.mobile.application.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FeaturePagerAdapter extends FragmentPagerAdapter {

    final FeatureActivity activity;

    public FeaturePagerAdapter(FeatureActivity activity,
                               FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages, so getItem is never asked to read from it.
        return activity.featureResIds == null ? 0 : activity.featureResIds.length;
    }

    @Override
    public Fragment getItem(int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("WFATC_BUNDLE_IMAGE_RESOURCE", activity.featureResIds[index]);
        // The last page shows the launch button
        if (index == activity.featureResIds.length - 1) {
            // For example, with three images the indexes are 0 to 2, and only index 2 gets this
            // flag.
            bundle.putBoolean("WFATC_BUNDLE_SHOW_LAUNCH", true);
        }
        FeaturePageFragment fragment = new FeaturePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
