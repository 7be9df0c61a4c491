/*
 * Shows a static about screen. Once the view exists it sets the screen title, and it inflates a
 * layout whose version label is filled from the application's versionName field.
 */
package com.zenverex.mobile.application.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.ui.BaseScreenFragment;

public class AboutUsFragment extends BaseScreenFragment {
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.pref_about_us);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves attaching the view to the container to the
        // caller, which receives the returned view.
        View result = inflater.inflate(R.layout.fragment_about_us, container, false);
        TextView versionName = result.findViewById(R.id.client_version_name);
        versionName.setText(WfatcApplication.versionName);
        
        return result;
    }
}
