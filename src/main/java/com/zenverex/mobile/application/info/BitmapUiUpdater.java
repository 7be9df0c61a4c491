/*
 * Runnable, posted to the UI thread, that hides the owner fragment's progress bar and shows the
 * downloaded bitmap in its image view.
 */
package com.zenverex.mobile.application.info;

import android.graphics.Bitmap;
import android.view.View;

class BitmapUiUpdater implements Runnable {
	final ImagePagerFragment owner;
	final Bitmap bitmap;

	BitmapUiUpdater(ImagePagerFragment owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		owner.progressBar.setVisibility(View.GONE);
		owner.imageView.setImageBitmap(bitmap);
	}
}
