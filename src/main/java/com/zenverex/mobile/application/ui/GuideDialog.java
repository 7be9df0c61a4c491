/*
 * Shows a full-screen dialog with no title, built from its arguments, and a tap anywhere on its
 * view closes it. setFragmentActivity must be called before showIfTop, or nothing is shown. The
 * dialog is added under its tag, so only one dialog with that tag is shown at a time.
 */
package com.zenverex.mobile.application.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garsanex.mobile.R;

/**
 * Shows a one-time guide image (WFATC_BUNDLE_GUIDE_IMAGE, a drawable id) over the activity; a tap
 * closes it.
 */
public class GuideDialog extends DialogFragment implements View.OnClickListener {
	/**
	 * AnnouncementDialog overrides dialogTag with its own tag, so a guide and an announcement are
	 * tracked separately.
	 */
	private static final String TAG = "guide_dialog";

	private FragmentActivity fragmentActivity = null;

	public void setFragmentActivity(FragmentActivity activity) {
		this.fragmentActivity = activity;
	}

	/**
	 * Shows the dialog unless the activity is gone or a guide is already on top of it.
	 */
	public void showIfTop() {
		if (fragmentActivity == null || fragmentActivity.isFinishing()) {
			return;
		}
		FragmentManager manager = fragmentActivity.getSupportFragmentManager();
		if (manager.findFragmentByTag(dialogTag()) != null) {
			return;
		}
		// commitAllowingStateLoss avoids the exception a plain commit throws once the activity has
		// saved its state.
		manager.beginTransaction().add(this, dialogTag()).commitAllowingStateLoss();
	}

	String dialogTag() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.FullScreen_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_guide, container, false);
		ImageView image = view.findViewById(R.id.content);
		if (getArguments() != null) {
			// Without the key, getInt returns 0.
			image.setImageResource(getArguments().getInt("WFATC_BUNDLE_GUIDE_IMAGE"));
		}
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// Allowing state loss lets a tap close the dialog even after the activity has saved its
		// state.
		dismissAllowingStateLoss();
	}
}
