/*
 * Fetches one information item by serial id and renders its content into an HTML template inside a
 * WebView. onCreateContentView loads the template once per process, onViewCreated reads the serial
 * id and title from the arguments, and onResume sends an InfoContentPacket unless content has
 * already arrived. onDataRecv accepts only the reply to that packet and forwards it through
 * sendMessage to handleMessage, which hides the progress and either renders the content or shows
 * the error text.
 */
package com.zenverex.mobile.application.info;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garsanex.mobile.R;
import com.zenverex.mobile.application.ui.HomeScreenFragment;
import com.zenverex.mobile.application.packet.misc.InfoContentPacket;
import com.zenverex.mobile.network.shares.response2.ErrorMessage;
import com.zenverex.mobile.network.shares.response2.Message2;
import com.zenverex.mobile.util.TextUtils;
import com.zenverex.mobile.widget.ProgressLayout;

import java.io.InputStream;

public class InfoDetailFragment extends HomeScreenFragment {

	/**
	 * The what code onDataRecv puts on forwarded replies so handleMessage can recognise them.
	 */
	private static final int MESSAGE_DATA_RECEIVED = 1;

	private WebView webView = null;
	/**
	 * Static, so the template is read once and shared by every instance.
	 */
	private static String htmlTemplate = null;
	private ProgressLayout progressLayout = null;
	private String serialId = null;

	private String title = null;
	/**
	 * Set only when a reply carries a JSON payload, so onResume fetches again after an error
	 * reply.
	 */
	private Object data = null;
	private InfoContentPacket request = null;

	private void requestDetail() {
		progressLayout.setCancelable(false);
		progressLayout.showProgress();
		request = new InfoContentPacket();
		// Called before buildRequest, so the serial id is in the packet when it is sent.
		request.setSerialId(serialId);
		request.setAsync(true);
		request.setListener(this);
		request.buildRequest();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		serialId = getArguments().getString("WFATC_BUNDLE_INFO_SERIAL_ID");
		title = getArguments().getString("WFATC_BUNDLE_KEY_INFO_TITLE");
		setTitle(R.string.title_information_content);
	}

	@Override
	public boolean onDataRecv(Message2 message) {
		// The message id check drops replies to any other packet.
		if (message != null && request != null && request.getMsgId() == message.getType()) {
			Message msg = new Message();
			msg.what = MESSAGE_DATA_RECEIVED;
			msg.obj = message;
			sendMessage(msg);
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The base class gets the first chance at each message, and anything it handles stops
		// here.
		if (super.handleMessage(msg)) {
			return true;
		}
		boolean changed = true;
		switch (msg.what) {
			case MESSAGE_DATA_RECEIVED:
				progressLayout.hideProgress();

				// An error reply (e.g. a timeout) carries no packet, so only other replies are read.
				if (!ErrorMessage.class.isInstance(msg.obj)) {
					InfoContentPacket packet = InfoContentPacket.class.cast(Message2.class.cast(msg.obj).getPayload());

					// A non-JSON payload counts as an error, and a toast appears only when the
					// error text is non-empty.
					if (JSONObject.class.isInstance(packet.getPayload())) {
						data = packet;
						JSONObject item = JSONObject.class.cast(packet.getPayload());
						// The title fills %1$s and the content fills %2$s; with the fallback
						// template, title "Notice" and content "<p>Hi</p>" give "<div
						// style="text-align:center;"><h2>Notice</h2></div><p>Hi</p>".
						String htmlContent = String.format(htmlTemplate, new Object[]{title, item.getString("content")});
						// loadData reads its data as URL-encoded text when the encoding is not
						// base64, so the HTML goes through TextUtils.urlEncode first.
						webView.loadData(TextUtils.urlEncode(htmlContent), "text/html;charset=UTF-8", "UTF-8");
					} else {
						if (packet.getErrorInfo() != null && packet.getErrorInfo().length() > 0) {
							Toast.makeText(getActivity(), packet.getErrorInfo(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			default:
				// Returning false for unknown codes lets other code handle them.
				changed = false;
				break;
		}
		return changed;
	}

	@Override
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_info_content, container, false);
		progressLayout = view.findViewById(R.id.info_content_progress);
		webView = view.findViewById(R.id.info_content_view);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		if (htmlTemplate == null) {
			try {
				Resources res = getActivity().getResources();
				InputStream input = res.openRawResource(R.raw.news_detail);
				byte[] buffer = new byte[input.available()];
				input.read(buffer);
				htmlTemplate = new String(buffer, "UTF-8");
				input.close();
			} catch (Exception ex) {
				// Used when the raw resource cannot be read; it keeps the same two positional
				// slots as the resource template.
				htmlTemplate = "<div style=\"text-align:center;\"><h2>%1$s</h2></div>%2$s";
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (data == null) {
			requestDetail();
		}
	}

}
