/*
 * Callback that receives the bitmap BitmapDownloadHandler decodes after a download.
 */
package com.zenverex.mobile.application.info;

import android.graphics.Bitmap;

public interface BitmapListener {
	void onBitmapLoaded(Bitmap bitmap);
}
