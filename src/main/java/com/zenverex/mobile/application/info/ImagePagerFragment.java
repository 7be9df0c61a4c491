/*
 * Shows one bulletin image as a pager page and opens the bulletin's link when tapped. onCreate
 * resolves the index and the hashed image key from BulletinStore, onCreateView builds a
 * BitmapDownloadHandler for that key with this fragment as listener, and onResume either shows a
 * bitmap the handler already decoded or shows progress and asks the store to fetch it. When a
 * download finishes, onBitmapLoaded posts a BitmapUiUpdater to the UI thread. The handler depends
 * on imageUrl, so onCreate must run before onCreateView.
 */
package com.zenverex.mobile.application.info;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.garsanex.mobile.R;
import android.support.v4.app.Fragment;

public class ImagePagerFragment extends Fragment implements View.OnClickListener, BitmapListener {

	ImageView imageView = null;
	ProgressBar progressBar = null;
	private BulletinStore repository = null;
	private int index = -1;
	private String imageUrl = null;

	private BitmapDownloadHandler downloader = null;


	public ImagePagerFragment() {
		repository = BulletinStore.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.pager_item_image, container, false);
		progressBar = view.findViewById(R.id.download_progress);
		imageView = view.findViewById(R.id.information_banner);
		imageView.setOnClickListener(this);
		// imageUrl was set in onCreate from the index in the arguments.
		downloader = new BitmapDownloadHandler(imageUrl);
		downloader.setListener(this);
		return view;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		Activity activity = getActivity();
		// Without an attached activity there is no UI thread to post to, so the result is not
		// shown.
		if (activity != null) {
			activity.runOnUiThread(new BitmapUiUpdater(this, bitmap));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// BulletinPagerAdapter passes the index in the arguments under "image_index".
			index = getArguments().getInt("image_index");
			imageUrl = repository.getDecodedImageUrl(index);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Without arguments, or with an index the store cannot resolve (getDecodedImageUrl returns
		// null), nothing is loaded.
		if (index != -1 && imageUrl != null) {
			Bitmap bitmap = downloader.getBitmap();
			if (bitmap == null) {
				progressBar.setVisibility(View.VISIBLE);
				repository.loadImage(index, downloader);
			} else {
				progressBar.setVisibility(View.GONE);
				imageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.information_banner) {
			String link = repository.getLink(index);
			// A null or empty link makes the tap do nothing.
			if (link != null && link.length() > 0) {
				Bundle bundle = new Bundle();
				bundle.putString("WFATC_BUNDLE_FRAGMENT_CLASS", InfoContentFragment.class.getName());
				bundle.putString("WFATC_BUNDLE_DOWNLOAD_URL", repository.getLink(index));
				bundle.putString("WFATC_BUNDLE_URL_CONTENT_TITLE", getString(R.string.title_information));
				// The parent fragment must be an InformationFragment, or the cast throws
				// ClassCastException.
				InformationFragment.class.cast(getParentFragment()).showPreferenceDialog(bundle);
			}
		}
	}
}
