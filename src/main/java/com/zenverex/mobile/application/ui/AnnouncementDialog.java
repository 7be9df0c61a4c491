package com.zenverex.mobile.application.ui;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garsanex.mobile.R;

/**
 * Shows the HTML announcement (WFATC_BUNDLE_HTML_CONTENT) of the first-load reply; the button
 * closes it.
 */
public class AnnouncementDialog extends DialogFragment implements View.OnClickListener {
	private static final String TAG = "announcement_dialog";

	private FragmentActivity fragmentActivity = null;

	public void setFragmentActivity(FragmentActivity activity) {
		this.fragmentActivity = activity;
	}

	/**
	 * Shows the dialog unless the activity is gone or an announcement is already on top of it.
	 */
	public void showIfTop() {
		if (fragmentActivity == null || fragmentActivity.isFinishing()) {
			return;
		}
		FragmentManager manager = fragmentActivity.getSupportFragmentManager();
		if (manager.findFragmentByTag(TAG) != null) {
			return;
		}
		manager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.FullScreen_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_announcement, container, false);
		WebView content = WebView.class.cast(view.findViewById(R.id.content));
		String html = getArguments() == null ? null : getArguments().getString("WFATC_BUNDLE_HTML_CONTENT");
		if (html != null) {
			content.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
		view.findViewById(android.R.id.button1).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismissAllowingStateLoss();
	}
}
