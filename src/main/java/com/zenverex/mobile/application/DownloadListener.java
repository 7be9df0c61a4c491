/*
 * Download callbacks; returning false from onHeaders or onData stops the download.
 */
package com.zenverex.mobile.application;

import org.apache.http.Header;

public interface DownloadListener {
	
	boolean onHeaders(int statusCode, Header[] headers);
	boolean onData(byte[] data, int len, float progress);
	void onComplete();
	void onError(Exception e);
}
