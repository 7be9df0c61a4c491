/*
 * Handles the HTTP response for one cover picture. On status 200 it saves the advertised size in a
 * side file named after the local picture path plus ".length", and streams the body into the local
 * picture file while feeding the progress handler. It then decodes the file into the message and
 * posts a call back to the fragment's loadCover. MediaMessageFragment later compares that side
 * file with the file size to decide whether a cover is complete.
 */
package com.zenverex.mobile.application.message;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ProgressBar;

import com.garsanex.mobile.R;
import com.zenverex.mobile.util.FileUtils;
import com.zenverex.mobile.model.message.XmlMessage;
import com.zenverex.mobile.network.shares.log.NetLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

class CoverDownloadHandler implements ResponseHandler<Object> {
	final MediaMessageFragment outer;
	final XmlMessage message;
	final DownloadProgressHandler progressHandler;
	final View view;

	CoverDownloadHandler(MediaMessageFragment outer, XmlMessage message,
			DownloadProgressHandler progressHandler, View view) {
		this.outer = outer;
		this.message = message;
		this.progressHandler = progressHandler;
		this.view = view;
	}

	public Object handleResponse(HttpResponse response) throws IOException {
		// Any other status writes no file and returns null.
		if (response.getStatusLine().getStatusCode() == 200) {
			long length = 0l;
			Header lenHeader = response.getLastHeader("Content-Length");
			if (lenHeader != null) {
				try {
					length = Long.parseLong(lenHeader.getValue());
				} catch (Throwable tr) {
				}
				// A missing, unparsable or zero length leaves length at 0, so no side file is
				// written, and the progress handler, whose total stays 0, ignores every update.
				if (length > 0) {
					FileUtils.writeString(new File(message.getLocalPicPath() + ".length"),
						String.valueOf(length));
				}
			}
			InputStream in = response.getEntity().getContent();
			FileOutputStream out = new FileOutputStream(message.getLocalPicPath());
			try {
				progressHandler.setTotal(length);
				progressHandler.setProgressBar(ProgressBar.class.cast(view
						.findViewById(R.id.loading_wmsg_image)));
				FileUtils.copy(in, out, progressHandler);
				try {
					// A decode that throws is swallowed and leaves the message's image as it was;
					// loadCover then decides what to show.
					message.setImage(BitmapFactory.decodeFile(message.getLocalPicPath()));
				} catch (Throwable tr) {
				}
				// Goes back through loadCover on the UI thread, which checks completeness before
				// showing the bitmap.
				progressHandler.post(new Runnable() {
					public void run() {
						outer.loadCover(view, message);
					}
				});
			} catch (Throwable tr) {
				NetLog.logErrorException(tr.getMessage(), tr);
			}
			// Both streams are closed after the copy, whether it finished or its error was logged
			// above.
			FileUtils.closeQuietly(in);
			FileUtils.closeQuietly(out);
		}
		return null;
	}
}
