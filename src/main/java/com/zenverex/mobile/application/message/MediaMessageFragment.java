/*
 * Lists messages of format 2 whose payload may carry a description, a detail link and a cover
 * picture. Binding a row fills its texts and, when there is a cover URL, calls loadCover.
 * loadCover shows a bitmap already held on the message, or decodes a fully downloaded local file,
 * or else starts a download whose handler calls loadCover again when it is done. Tapping a row
 * that has a link asks the parent PageFragment to open a WebInfoFragment for that URL.
 */
package com.zenverex.mobile.application.message;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garsanex.mobile.ChartItem;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.HttpDownloader;
import com.zenverex.mobile.application.PageFragment;
import com.zenverex.mobile.util.FileUtils;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.model.message.XmlMessage;

import java.io.File;

public class MediaMessageFragment extends MessageListFragment {

	@Override
	public Short getFormat() {
		return (short) 2;
	}

	@Override
	public int getTitleRes() {
		return R.string.pref_wmsg;
	}

	@Override
	public int getItemLayout() {
		return R.layout.list_item_wmsg;
	}

	@Override
	public void onClick(View v) {
		// Only the row itself is handled here; clicks on other views go to the parent list's
		// handling.
		if (v.getId() == R.id.list_item_wmsg) {
			AccountInfo message = (AccountInfo) v.getTag();
			if (message.getPayload() != null
					&& !TextUtils.isAllBlank(message.getPayload().getUrl())) {
				Bundle target = new Bundle();
				target.putString("WFATC_BUNDLE_FRAGMENT_CLASS",
						WebInfoFragment.class.getName());
				// The URL goes under the key WebInfoFragment reads from its arguments to load the
				// page.
				target.putString("WFATC_BUNDLE_DOWNLOAD_URL", message
						.getPayload().getUrl());
				PageFragment.class.cast(getParentFragment()).loadFragment(target,
						null);
			}
		} else {
			super.onClick(v);
		}
	}

	void loadCover(View view, XmlMessage mediaInfo) {
		// A bitmap already on the message skips straight to display; a complete local file hides
		// the spinner and is decoded; anything else clears the cover and starts a download,
		// returning early.
		if (mediaInfo.getImage() == null) {
			if (!isCoverDownloaded(mediaInfo)) {
				ImageView.class
						.cast(view.findViewById(R.id.wmsg_cover))
						.setImageBitmap(null);
				startCoverDownload(view, mediaInfo);
				return;
			} else {
				view.findViewById(R.id.loading_wmsg_image).setVisibility(
						View.GONE);
			}
			// A decode that throws is swallowed, the image stays null, and nothing is shown below.
			try {
				mediaInfo.setImage(BitmapFactory.decodeFile(mediaInfo.getLocalPicPath()));
			} catch (Throwable tr) {
			}
		}
		// A download that ends after the fragment has left its activity sets nothing.
		Activity activity = getActivity();
		if (mediaInfo.getImage() != null && activity != null)
			activity.runOnUiThread(
					new CoverSetter(this, view, mediaInfo));
	}

	// the cover is complete when its size matches the length saved beside it
	private boolean isCoverDownloaded(XmlMessage mediaInfo) {
		// Example: a 2048-byte file with "2048" in its side file is complete; 1024 bytes against
		// "2048", an absent or empty file, or a missing or unreadable side file all count as
		// incomplete.
		long localLength = new File(mediaInfo.getLocalPicPath()).length();
		if (localLength == 0) {
			return false;
		}
		try {
			long length = Long.parseLong(FileUtils
					.readString(new File(mediaInfo.getLocalPicPath() + ".length")));
			if (localLength == length) {
				return true;
			}
		} catch (Throwable tr) {
		}
		return false;
	}

	private void startCoverDownload(View view, XmlMessage mediaInfo) {
		ProgressBar pb = view
				.findViewById(R.id.loading_wmsg_image);
		// Each download gets its own handler, so every row tracks its own total and bar.
		DownloadProgressHandler progressHandler = new DownloadProgressHandler();
		pb.setVisibility(View.VISIBLE);
		// Download with 180 as the timeout argument; the handler stores the file and then calls
		// loadCover again on the UI thread.
		new HttpDownloader(mediaInfo.getPicUrl()).executeWithHandler(180,
				null, new CoverDownloadHandler(this,
						mediaInfo, progressHandler, view));
	}

	@Override
	public ChartItem createItem(AccountInfo item, View view, int arg, int position) {
		// Anything but a media row gets null without binding; every path of this method returns
		// null.
		if (item == null || view == null
				|| view.getId() != R.id.list_item_wmsg) {
			return null;
		}
		view.setTag(item);
		TextView.class.cast(view.findViewById(R.id.wmsg_title)).setText(
				item.getTitle());
		TextView.class.cast(view.findViewById(R.id.wmsg_time))
				.setText(item.getTime());
		TextView.class.cast(view.findViewById(R.id.wmsg_from))
				.setText(item.getSender());
		XmlMessage mediaInfo = item.getPayload();
		// With no payload the row shows only its texts, uses the plain background and is not
		// clickable.
		if (mediaInfo == null) {
			view.findViewById(R.id.wmsg_cover_container).setVisibility(
					View.GONE);
			view.findViewById(R.id.wmsg_detail).setVisibility(View.GONE);
			view.findViewById(R.id.wmsg_description).setVisibility(View.GONE);
			view.findViewById(R.id.wmsg_container).setBackgroundResource(
					R.drawable.wmsg_list_item_bg_normal);
			view.setOnClickListener(null);
			return null;
		}

		// 描述，绑定数据
		if (!TextUtils.isAllBlank(mediaInfo.getDescription())) {
			view.findViewById(R.id.wmsg_description).setVisibility(
					View.VISIBLE);
			TextView.class.cast(view.findViewById(R.id.wmsg_description)).setText(mediaInfo.getDescription());
		} else {
			view.findViewById(R.id.wmsg_description).setVisibility(View.GONE);
		}
		// 详细查看的图标，是否需要显示
		if (!TextUtils.isAllBlank(mediaInfo.getUrl())) {
			// A link shows the detail icon, uses the selector background and makes the row
			// clickable; each branch sets all three, so binding the same view again carries
			// nothing over.
			view.findViewById(R.id.wmsg_detail).setVisibility(View.VISIBLE);
			view.findViewById(R.id.wmsg_container).setBackgroundResource(
					R.drawable.wmsg_list_item_bg_selector);
			view.setOnClickListener(this);
		} else {
			view.findViewById(R.id.wmsg_detail).setVisibility(View.GONE);
			view.findViewById(R.id.wmsg_container).setBackgroundResource(
					R.drawable.wmsg_list_item_bg_normal);
			view.setOnClickListener(null);
		}
		// 封面图片，是否需要下载及显示
		ImageView imageView = view
				.findViewById(R.id.wmsg_cover);
		// With no cover URL, the image is cleared and the container hidden without any download.
		if (TextUtils.isAllBlank(mediaInfo.getPicUrl())) {
			imageView.setImageBitmap(null);
			view.findViewById(R.id.wmsg_cover_container).setVisibility(
					View.GONE);
		} else {
			view.findViewById(R.id.wmsg_cover_container).setVisibility(
					View.VISIBLE);
			loadCover(view, mediaInfo);
		}
		return null;
	}

}
