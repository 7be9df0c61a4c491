package com.zenverex.mobile.util;

import java.util.List;
import java.util.Map;

/**
 * Status, headers and body of a finished HTTP request.
 */
public class HttpResponse2 {

	private final int statusCode;
	private final Map<String, List<String>> headers;
	private final byte[] body;

	public HttpResponse2(int statusCode, Map<String, List<String>> headers, byte[] body) {
		this.statusCode = statusCode;
		this.headers = headers;
		this.body = body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * The last value of the named header (name compared ignoring case), or null.
	 */
	public String getHeader(String name) {
		// Callers get null rather than an exception for a missing map or name.
		if (headers == null || name == null) {
			return null;
		}
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			// HttpURLConnection's header map has a null key for the status line;
			// equalsIgnoreCase(null) is false, so that entry is skipped.
			if (name.equalsIgnoreCase(entry.getKey())) {
				List<String> values = entry.getValue();
				// For a repeated header, the last value wins.
				return values == null || values.isEmpty() ? null : values.get(values.size() - 1);
			}
		}
		return null;
	}

	/**
	 * The body bytes, or null when the response had none.
	 */
	public byte[] getBody() {
		// This is the stored array, not a copy.
		return body;
	}
}
