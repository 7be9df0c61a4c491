/*
 * Holds the URL, retry count, listener and state of one download, and starts the download as a
 * DownloadTask. The task and its response handler write the request and complete fields that are
 * read here.
 */
package com.zenverex.mobile.application;

import android.util.Pair;

import java.util.List;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;

public class HttpDownloader {

	final String url;
	/**
	 * Replaced on each attempt by DownloadTask, so abort acts on the latest request; before the
	 * first attempt it is null and abort does nothing.
	 */
	HttpGet request = null;
	boolean complete = false;
	int retryCount = 0;
	DownloadListener listener;

	public HttpDownloader(String url) {
		this.url = url;
		retryCount = 1;
	}

	public HttpDownloader(String url, int retryCount) {
		this.url = url;
		this.retryCount = (retryCount > 0) ? retryCount : 1;
	}

	public void abort() {
		if(request != null) {
			request.abort();
		}
	}

	public void execute(int timeoutSeconds) {
		this.executeWithHeaders(timeoutSeconds, null);
	}

	public void executeWithHeaders(int timeoutSeconds, List<Pair<String, String>> headers) {
		this.executeWithHandler(timeoutSeconds, headers, null);
	}

	public void executeWithHandler(int timeoutSeconds, List<Pair<String, String>> headers, ResponseHandler<?> handler) {
		new DownloadTask(this, handler, timeoutSeconds, headers).execute();
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public DownloadListener getListener() {
		return this.listener;
	}

	public boolean isComplete() {
		return this.complete;
	}
}
