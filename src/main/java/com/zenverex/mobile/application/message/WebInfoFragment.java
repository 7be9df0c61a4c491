/*
 * Shows a web page in a WebView under the media message title, loading the URL stored in its
 * arguments under the download URL key. The view and the page load are set up in
 * onCreateContentView. The page client shows the progress layout while each page loads and hides
 * it when the load ends.
 */
package com.zenverex.mobile.application.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.ui.BaseScreenFragment;
import com.zenverex.mobile.widget.ProgressLayout;

public class WebInfoFragment extends BaseScreenFragment {

	private WebView webView = null;
	/**
	 * Package-private so the page client can show and hide it.
	 */
	ProgressLayout progress = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitle(R.string.pref_wmsg);
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.fragment_info_content,
				container, false);
		progress = content
				.findViewById(R.id.info_content_progress);
		webView = content
				.findViewById(R.id.info_content_view);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(getArguments().getString("WFATC_BUNDLE_DOWNLOAD_URL"));
		return content;
	}
}
