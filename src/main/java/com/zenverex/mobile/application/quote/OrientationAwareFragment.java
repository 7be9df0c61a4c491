/*
 * Base for chart fragments that react to device rotation: onCreate builds one
 * ChartOrientationListener when the charts-landscape preference is on or the arguments force
 * landscape, onResume enables it if the sensor can report orientation, and onStop disables it.
 * Subclasses implement onOrientationChanged and read the orientation field through isPortrait and
 * isLandscape.
 */
package com.zenverex.mobile.application.quote;

import android.os.Bundle;
import android.view.OrientationEventListener;

import com.zenverex.mobile.application.Preferences;
import com.zenverex.mobile.application.ui.HomeScreenFragment;

/**
 * 行情屏幕方向感应切换Fragment
 */
public abstract class OrientationAwareFragment extends HomeScreenFragment {

    private OrientationEventListener orientationListener = null;// 感应方向改变的事件监听者

    int orientation = 1;// 当前屏幕方向
    boolean forceLandscape = false;// 是否强制横屏

    public OrientationAwareFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            forceLandscape = getArguments().getBoolean("WFATC_BUNDLE_FORCE_LANDSCAPE", false);// 从传过来的bundle里解析一个是否强制横屏的布尔值。
        }
        // Both checks keep it to one listener per fragment; with neither setting on, it stays null
        // and onResume and onStop do nothing with it.
        if (orientationListener == null && (Preferences.isChartsLandscape() || forceLandscape)) {// 开启了方向感应或强制横屏时才创建方向监听者
            orientationListener = new ChartOrientationListener(this, getActivity(), 3);// 识别到方向改变的监听者
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener != null && orientationListener.canDetectOrientation()) {// 检测是否能识别方向以决定是否启用屏幕转动
            orientationListener.enable();
        }
    }

    public abstract void onOrientationChanged(int rotation);

    @Override
    public void onStop() {
        super.onStop();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    protected boolean isPortrait() {
        // With the starting value 1, isLandscape is true and isPortrait false; any value other
        // than 0, 1, 8 and 9 makes both false.
        return orientation == 0 || orientation == 8;
    }

    protected boolean isLandscape() {
        return orientation == 1 || orientation == 9;
    }

}
