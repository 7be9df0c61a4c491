/*
 * Shows the page at the bundle's download URL in a WebView, with InfoWebViewClient showing the
 * progress layout while a page loads and hiding it when the load finishes. The bundle also
 * supplies the title, as built in ImagePagerFragment.onClick.
 */
package com.zenverex.mobile.application.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.widget.ProgressLayout;

public class InfoContentFragment extends HomeScreenFragment {

	private WebView webView = null;
	/**
	 * Package-private so InfoWebViewClient can show and hide it.
	 */
	ProgressLayout progressLayout = null;

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info_content, container, false);
		progressLayout = view.findViewById(R.id.info_content_progress);
		webView = view.findViewById(R.id.info_content_view);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new InfoWebViewClient(this));
		// Loading starts as soon as the view is built, so the arguments must already be set.
		webView.loadUrl(getArguments().getString("WFATC_BUNDLE_DOWNLOAD_URL"));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle(getArguments().getString("WFATC_BUNDLE_URL_CONTENT_TITLE"));
	}
}
