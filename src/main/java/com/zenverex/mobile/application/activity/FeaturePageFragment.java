/*
 * One page of the feature tour. It shows the image resource passed in its arguments and, when the
 * show-launch flag is set, reveals a launch button that finishes the hosting activity.
 * FeaturePagerAdapter sets the flag only on the last page.
 */
package com.zenverex.mobile.application.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsanex.mobile.R;

public class FeaturePageFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pager_item_feature, container, false);
        ImageView image = view.findViewById(R.id.feature_image);
        // Arguments are required here; FeaturePagerAdapter always sets them, and a page built
        // without them would fail when reading the image id.
        image.setImageResource(getArguments().getInt("WFATC_BUNDLE_IMAGE_RESOURCE"));
        if (getArguments().getBoolean("WFATC_BUNDLE_SHOW_LAUNCH", false)) {
            View launchButton = view.findViewById(R.id.launch_app);
            launchButton.setVisibility(View.VISIBLE);
            launchButton.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.launch_app) {
            // Finishing the host activity returns the user to whichever screen started the tour.
            getActivity().finish();
        }
    }
}
