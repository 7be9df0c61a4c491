/*
 * Runs one HttpDownloader GET on a background thread, making up to retryCount attempts. Each
 * attempt builds a new client with the read timeout. It stores the new request on the downloader
 * so abort can reach it. It hands the response to the given handler, or to a
 * ContentResponseHandler when none is given.
 */
package com.zenverex.mobile.application;

import android.os.AsyncTask;
import android.util.Pair;

import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

class DownloadTask extends AsyncTask<Object, Integer, Object> {

	final HttpDownloader downloader;
	final ResponseHandler handler;
	final int timeoutSeconds;
	final List headers;
	
	DownloadTask(HttpDownloader downloader, ResponseHandler handler, int timeoutSeconds, List headers) {
		super();
		this.downloader = downloader;
		this.handler = handler;
		this.timeoutSeconds = timeoutSeconds;
		this.headers = headers;
	}

	@Override
	protected Object doInBackground(Object... params) {
		ResponseHandler theHandler = this.handler;
		if (theHandler == null) {
			theHandler = new ContentResponseHandler(downloader);
		}
		
		for (int i = 0; i < downloader.retryCount; i++) {
			HttpClient httpClient = new DefaultHttpClient();
			// Only the socket read timeout is set from the seconds given, e.g. 30 becomes 30000
			// ms.
			httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT, timeoutSeconds * 1000);
			downloader.request = new HttpGet(this.downloader.url);
			if (headers != null) {
				for (Object p : headers) {
					Pair<String, String> pair = (Pair<String, String>) p;
					this.downloader.request.setHeader(pair.first, pair.second);
				}
			}
			
			try {
				httpClient.execute(downloader.request, theHandler);
				// A call that returns ends the loop; only an exception leads to another attempt.
				break;
			} catch (Exception e) {
				if (downloader.listener != null) {
					// Every failed attempt reports its exception, so onError may be called up to
					// retryCount times.
					downloader.listener.onError(e);
				}
			} finally {
				try {
					if (httpClient != null && httpClient.getConnectionManager() != null) {
						httpClient.getConnectionManager().shutdown();
					}
				} catch (Exception e) {
				}
			}
		}
		return null;
	}
}
