/*
 * Streams an HTTP response body for an HttpDownloader and reports it to the downloader's listener.
 * The listener first sees the status and headers and may stop there. The body is then read in
 * 4096-byte chunks, gunzipped when Content-Encoding says gzip, with percent progress taken from
 * Content-Length. At the end it sets the downloader's complete flag and calls onComplete.
 */
package com.zenverex.mobile.application;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

class ContentResponseHandler implements ResponseHandler<Void> {

	final HttpDownloader downloader;
	
	ContentResponseHandler(HttpDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public Void handleResponse(HttpResponse response) throws IOException {
		int statusCode = response.getStatusLine().getStatusCode();
		// With a listener, the listener alone decides whether the body is read, whatever the
		// status; without one, any status other than 200 skips the body.
		if (downloader.listener != null) {
			if (!downloader.listener.onHeaders(statusCode, response.getAllHeaders())) {
				return null;
			}
		} else if (statusCode != 200) {
			return null;
		}
		
		boolean gzip = false;
		Header contentEncoding = response.getFirstHeader("Content-Encoding");
		if (contentEncoding != null) {
			HeaderElement[] elements = contentEncoding.getElements();
			if (elements != null) {
				for (HeaderElement he : elements) {
					if ("gzip".equalsIgnoreCase(he.getName())) {
						gzip = true;
						break;
					}
				}
			}
		}
		
		int contentLength = -1;
		Header cHeader = response.getFirstHeader("Content-Length");
		if (cHeader != null && !gzip) {
			try {
				// A missing or unparsable length, or a gzip body, stays -1, which means no progress
				// and no length check.
				contentLength = Integer.valueOf(cHeader.getValue());
			} catch (Exception e) {
			}
		}
		
		InputStream in = gzip ? new GZIPInputStream(response.getEntity().getContent()) : 
				response.getEntity().getContent();
		
		byte[] buf = new byte[4096];
		float progress = 0;
		try {
			int readTotal = 0;
			while (true) {
				int readCount = in.read(buf);
				if (readCount <= 0) {
					break;
				} else if (contentLength > 0) {
					readTotal += readCount;
					// Example: with a length of 10000, two full reads total 8192 bytes and give
					// progress 81.92.
					progress = readTotal * 100f / contentLength;
				}
				
				if (downloader.listener != null 
						&& !downloader.listener.onData(buf, readCount, progress)) {
					break;
				}
			}
			
			// If the listener stops early on a known length, readTotal falls short and complete
			// stays false; with no known length it is always true.
			downloader.complete = (contentLength <= 0 || readTotal == contentLength) ? true : false;
			if (downloader.complete && downloader.listener != null) {
				downloader.listener.onComplete();
			}
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}

		return null;
	}
}
