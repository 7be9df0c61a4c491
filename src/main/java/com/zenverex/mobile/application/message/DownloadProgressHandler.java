/*
 * Turns byte-count messages into a percentage on a progress bar; the cover download sets the total
 * and the bar before copying starts.
 */
package com.zenverex.mobile.application.message;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

public class DownloadProgressHandler extends Handler {
	private long total;
	private ProgressBar progressBar;

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	@Override
	public void handleMessage(Message msg) {
		// With no known total (0 or less) every message is dropped and the bar does not move.
		if (total <= 0)
			return;
		switch (msg.what) {
		case 1:
			long written = (Long) msg.obj;
			// Example: 512 of 2048 bytes gives 25; the bar is hidden only when written equals
			// total exactly.
			int progress = (int) ((float) written / total * 100);
			progressBar.setProgress(progress);
			if (written == total)
                progressBar.setVisibility(View.GONE);
			break;
		}

	}

}
