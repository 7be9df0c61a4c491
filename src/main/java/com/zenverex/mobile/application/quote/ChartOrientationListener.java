/*
 * Maps raw sensor angles from OrientationEventListener onto one of four screen orientations and
 * stores the choice in the owning fragment's orientation field. The owner's home activity decides
 * which angle ranges count as each orientation, and the branches are tried in the order landscape,
 * reverse landscape, portrait, reverse portrait. The owner's onOrientationChanged is called only
 * when the stored value changes, so repeated readings in the same range do nothing.
 */
package com.zenverex.mobile.application.quote;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

class ChartOrientationListener extends OrientationEventListener {
    final OrientationAwareFragment owner;

    ChartOrientationListener(OrientationAwareFragment owner, Context context, int rate) {
        super(context, rate);
        this.owner = owner;
    }

    @Override
    public void onOrientationChanged(int newOrientation) {
        // Readings taken while the device lies close to flat carry no direction and are ignored.
        if (newOrientation == ORIENTATION_UNKNOWN) {
            return;
        }
        boolean changed = false;
        if (owner.getHomeActivity().isInLandscapeRange(newOrientation) && owner.orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            owner.orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            changed = true;
        }
        else if (owner.getHomeActivity().isInReverseLandscapeRange(newOrientation) && owner.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            owner.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            changed = true;
        }
        else if (owner.getHomeActivity().isInPortraitRange(newOrientation) && owner.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && !owner.forceLandscape) {
            owner.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            changed = true;
        }
        else if (owner.getHomeActivity().isInReversePortraitRange(newOrientation) && owner.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT && !owner.forceLandscape) {
            owner.orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            changed = true;
        }

        if (changed) {
            owner.onOrientationChanged(owner.orientation);
        }
    }
}
