/*
 * Downloads an image response into a file in the runtime directory named by the given key and
 * decodes it into a Bitmap, reusing that file when its length matches the Content-Length stored in
 * Preferences under "<key>.Content-Length". The constructor decides whether the file counts as
 * cached and, if so, decodes it at once. On a 200 response, saveResponse reads the body (unzipping
 * it when gzip is declared), writes it to the file and to memory, records the length, decodes it
 * and notifies the listener. getBitmap stays null until one of these paths has decoded something.
 */
package com.zenverex.mobile.application.info;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garsanex.mobile.WfatcApplication;
import com.zenverex.mobile.application.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

public class BitmapDownloadHandler implements ResponseHandler<Void> {
	private BitmapListener listener = null;
	private final File file;
	private final boolean cached;
	private String url = null;

	private Bitmap bitmap = null;

	public BitmapDownloadHandler(String urls) {
		url = urls;
		file = new File(WfatcApplication.getInstance().getRuntimeDir(), url);
		int contentLength = -1;
		try {
			// Any failure reading or parsing the stored length leaves -1, which forces the
			// uncached path.
			contentLength = Integer.valueOf(Preferences.getString(url + ".Content-Length"));
		} catch (Exception ex) {
		}
		// For example, a stored "5120" and a 5120-byte file count as cached, while a partial
		// 4096-byte file is fetched again.
		if (file.exists() && (contentLength > 0 && file.length() == contentLength)) {
			cached = true;
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
		} else {
			cached = false;
		}
	}

	@Override
	public Void handleResponse(HttpResponse response) throws IOException {
		return saveResponse(response);
	}

	public Void saveResponse(HttpResponse response) throws IOException {
		try {
			file.deleteOnExit();
		} catch (Exception ex) {
		}

		// Any other status writes nothing, leaves the bitmap unchanged and never calls the
		// listener.
		if (response.getStatusLine().getStatusCode() == 200) {
			boolean compressed = false;

			Header encoding = response.getFirstHeader("Content-Encoding");
			if (encoding != null) {
				HeaderElement[] hes = encoding.getElements();
				// Matches each listed encoding case-insensitively, so "Content-Encoding: GZIP"
				// also selects the unzipping stream.
				for (int i = 0; hes != null && i < hes.length; ++i) {
					if ("gzip".equalsIgnoreCase(hes[i].getName())) {
						compressed = true;
						break;
					}
				}
			}

			int contentLength = -1;
			Header contentLengthHeader = response.getFirstHeader("Content-Length");
			if (contentLengthHeader != null) {
				try {
					// The header length is stored before the body is read; a missing or
					// non-numeric header leaves -1, and the received byte count is stored instead
					// after the read.
					contentLength = Integer.valueOf(contentLengthHeader.getValue());
					Preferences.putString(url + ".Content-Length", String.valueOf(contentLength));
				} catch (Exception ex) {
				}
			}

			InputStream in = null;
			if (compressed) {
				in = new GZIPInputStream(response.getEntity().getContent());
			} else {
				in = response.getEntity().getContent();
			}

			FileOutputStream fos = new FileOutputStream(file);
			// The body is also kept in memory so it can be decoded without reading the file back.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int length = 0;
			try {
				while ((length = in.read(buf)) > 0) {
					baos.write(buf, 0, length);
					fos.write(buf, 0, length);
				}
				baos.flush();
				fos.flush();

				byte[] response_data = baos.toByteArray();
				if (contentLength == -1) {
					Preferences.putString(url + ".Content-Length", String.valueOf(response_data.length));
				}
				// decodeByteArray returns null for data it cannot decode, and the listener is
				// still called with that null.
				bitmap = BitmapFactory.decodeByteArray(response_data, 0, response_data.length);
				if (listener != null) {
					listener.onBitmapLoaded(bitmap);
				}
			} catch (IOException ex) {
				// Rethrown so the HTTP caller sees the failure; the finally block closes each
				// stream in its own try so one failing close does not skip the others.
				throw ex;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
				try {
					fos.close();
				} catch (Exception e) {
				}
				try {
					baos.close();
				} catch (Exception e) {
				}
			}
		}
		return null;
	}

	public void setListener(BitmapListener listener) {
		this.listener = listener;
	}

	public boolean isCached() {
		return cached;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public BitmapListener getListener() {
		return listener;
	}
}
