package com.zenverex.mobile.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain blocking HTTP requests.
 */
public final class HttpClient2 {

	private HttpClient2() {
	}

	/**
	 * GETs url, asking for text in charset, with timeoutSeconds for both connecting and reading;
	 * any status is returned, with the error body for failures.
	 */
	public static HttpResponse2 get(String url, String charset, int timeoutSeconds) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("GET");
			// Both timeouts are in milliseconds, so 10 gives 10000 ms; 0 would mean no timeout.
			conn.setConnectTimeout(timeoutSeconds * 1000);
			conn.setReadTimeout(timeoutSeconds * 1000);
			if (charset != null) {
				conn.setRequestProperty("Accept-Charset", charset);
			}
			int status = conn.getResponseCode();
			// getInputStream throws for statuses of 400 and up, so the error stream is read
			// instead; it may be null, giving a null body.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] body = in == null ? null : FileUtils.readFully(in);
			// Headers and body are taken before disconnect closes the connection.
			return new HttpResponse2(status, conn.getHeaderFields(), body);
		} finally {
			conn.disconnect();
		}
	}
}
