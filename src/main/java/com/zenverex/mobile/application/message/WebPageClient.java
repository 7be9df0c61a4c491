/*
 * Ties page loading to the fragment's progress layout: progress is shown when a page starts and
 * hidden when it finishes.
 */
package com.zenverex.mobile.application.message;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final WebInfoFragment fragment;

	WebPageClient(WebInfoFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.progress.hideProgress();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Made non-cancelable before it is shown, so it stays until the page finishes.
		fragment.progress.setCancelable(false);
		fragment.progress.showProgress();
	}
}
