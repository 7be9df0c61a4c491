package com.zenverex.mobile.application.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garsanex.mobile.R;

/**
 * Shows the HTML announcement (WFATC_BUNDLE_HTML_CONTENT) of the first-load reply; the button
 * closes it. Shown like a guide, unless an announcement is already on top.
 */
public class AnnouncementDialog extends GuideDialog {
	/**
	 * Its own tag, so showIfTop looks only for another announcement, not for a guide.
	 */
	private static final String TAG = "announcement_dialog";

	@Override
	String dialogTag() {
		return TAG;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_announcement, container, false);
		WebView content = view.findViewById(R.id.content);
		String html = getArguments() == null ? null : getArguments().getString("WFATC_BUNDLE_HTML_CONTENT");
		if (html != null) {
			// With a null base URL, relative links and resources in the HTML do not resolve.
			content.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		}
		// Only this button closes it. Unlike the guide, a tap elsewhere does nothing.
		view.findViewById(android.R.id.button1).setOnClickListener(this);
		return view;
	}
}
