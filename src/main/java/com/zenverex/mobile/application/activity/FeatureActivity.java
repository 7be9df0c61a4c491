/*
 * Shows a portrait-only, untitled pager of feature pages with a row of indicator dots. onCreate
 * reads the page resource ids from the features array, gives the pager an adapter, and adds one
 * dot per id with the first dot marked. onPageSelected then re-marks the dot whose position equals
 * the selected page.
 */
package com.zenverex.mobile.application.activity;

import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garsanex.mobile.R;

public class FeatureActivity extends FragmentActivity implements OnPageChangeListener {

    public static final String SHOW_LAUNCH_KEY = "WFATC_BUNDLE_SHOW_LAUNCH";
    public static final String IMAGE_RESOURCE_KEY = "WFATC_BUNDLE_IMAGE_RESOURCE";

    private ViewPager featureSwitcher;
    private ViewGroup indicatorContainer;

    /**
     * Filled from the features array in onCreate; an entry that is not a resource reads as 0.
     */
    int[] featureResIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feature);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        TypedArray array = getResources().obtainTypedArray(R.array.features);
        featureResIds = new int[array.length()];
        for (int i = 0; i < featureResIds.length; i++) {
            featureResIds[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is recycled as soon as the ids have been copied out.
        array.recycle();

        featureSwitcher = findViewById(R.id.feature_switcher);
        indicatorContainer = findViewById(R.id.feature_indicator);
        featureSwitcher.setAdapter(new FeaturePagerAdapter(this, getSupportFragmentManager()));
        featureSwitcher.setOnPageChangeListener(this);
        if (featureResIds != null) {
            for (int i = 0; i < featureResIds.length; i++) {
                ImageView indicatorDot = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are raw pixels, 5 on each side, and are not scaled for density.
                params.setMargins(5, 0, 5, 0);
                indicatorDot.setLayoutParams(params);
                if (i != 0) {
                    indicatorDot.setImageResource(R.drawable.indicator_dot_white);
                } else {
                    indicatorDot.setImageResource(R.drawable.indicator_dot_black);
                }
                indicatorContainer.addView(indicatorDot);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int page) {
        // Child position i is compared directly with page, so each dot matches its page only while
        // the container holds just the dots added in onCreate, in page order. Children that are
        // not ImageViews are skipped but still count toward i.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (ImageView.class.isInstance(indicatorContainer.getChildAt(i))) {
                ImageView indicatorDot = ImageView.class.cast(indicatorContainer.getChildAt(i));
                // selected page uses the same dot as the first page in onCreate
                if (i != page) {
                    indicatorDot.setImageResource(R.drawable.indicator_dot_white);
                } else {
                    indicatorDot.setImageResource(R.drawable.indicator_dot_black);
                }
            }
        }
    }

}
