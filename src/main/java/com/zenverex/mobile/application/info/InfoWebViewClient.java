/*
 * Drives InfoContentFragment's progress layout from WebView page events: it shows the layout as
 * non-cancelable when a page starts and hides it when the page finishes.
 */
package com.zenverex.mobile.application.info;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InfoWebViewClient extends WebViewClient {
	final InfoContentFragment owner;

	InfoWebViewClient(InfoContentFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.progressLayout.hideProgress();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		owner.progressLayout.setCancelable(false);
		owner.progressLayout.showProgress();
	}
}
