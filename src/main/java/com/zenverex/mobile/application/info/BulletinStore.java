package com.zenverex.mobile.application.info;

import com.zenverex.mobile.application.HttpDownloader;
import com.zenverex.mobile.model.info.Bulletin;
import com.zenverex.mobile.util.DigestUtils;

import java.util.List;

/**
 * Process-wide holder of the current bulletins and their image downloads; an image is fetched
 * again while it is not cached.
 */
public class BulletinStore {

	private static BulletinStore instance = null;
	private List<Bulletin> bulletins = null;
	private HttpDownloader[] requests = null;

	private BulletinStore() {

	}

	public static BulletinStore getInstance() {
		if (instance == null) {
			synchronized (BulletinStore.class) {
				if (instance == null) {
					instance = new BulletinStore();
				}
			}
		}
		return instance;
	}

	public int getCount() {
		return bulletins == null ? 0 : bulletins.size();

	}

	public String getImageUrl(int index) {

		if (bulletins != null && index >= 0 && index <= bulletins.size() - 1) {

			return bulletins.get(index).getImg();

		}

		return null;

	}

	public String getLink(int index) {
		if (bulletins != null && index >= 0 && index <= bulletins.size() - 1) {
			return bulletins.get(index).getLink();
		}
		return null;
	}

	public String getDecodedImageUrl(int index) {
		String url = getImageUrl(index);
		// SHA-256 hex of the image URL gives a 64-character name fit for a file.
		return url == null ? null : DigestUtils.sha256Hex(url);
	}

	public void loadImage(int index, BitmapDownloadHandler listener) {
		if (requests != null && index >= 0 && index <= requests.length - 1) {
			// A filled slot is fetched again while its image is not yet cached, so a failed
			// download or a new listener gets a fresh request.
			if (requests[index] == null || !listener.isCached()) {
				String url = getImageUrl(index);
				if (url != null && !listener.isCached()) {
					HttpDownloader downloader = new HttpDownloader(url, 3);
					// Passing the handler lets the response be written to its cache file.
					downloader.executeWithHandler(180, null, listener);
					requests[index] = downloader;
				}
			}
		}
	}

	public void setBulletins(List<Bulletin> new_bulletins) {
		bulletins = new_bulletins;
		// Replacing the list resets all download slots; a null list throws here.
		requests = new HttpDownloader[bulletins.size()];
	}
}
