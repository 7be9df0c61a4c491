/*
 * Shows the fields of one AccountInfo in a full-screen dialog. setRmsg must be called before the
 * view is created; onCreateView inflates the layout and fillTextViews walks it, writing into each
 * tagged TextView the query parameter its tag names. A click on the button dismisses the dialog.
 */
package com.zenverex.mobile.application.message;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.mobile.LoggerProvider;
import com.garsanex.mobile.R;
import android.support.v4.app.DialogFragment;
import com.zenverex.mobile.model.message.AccountInfo;
import com.zenverex.mobile.network.quote.model.StockInitInfo;

import java.util.List;

public class RmsgDetailDialog extends DialogFragment implements OnClickListener {
	private AccountInfo rmsg;

	public AccountInfo getRmsg() {
		return rmsg;
	}
	
	/**
	 * Depth-first over the view tree: ViewGroups recurse into their children, and only TextViews
	 * with a non-null tag are filled. Untagged views, and tags whose parameter is absent, keep
	 * their layout text.
	 */
	private void fillTextViews(View parent) {
		if (rmsg == null) {
			return;
		}
		
		if (parent != null) {
			if (ViewGroup.class.isInstance(parent)) {
				ViewGroup viewGroup = ViewGroup.class.cast(parent);
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					fillTextViews(viewGroup.getChildAt(i));
				}
			} else if (TextView.class.isInstance(parent)) {
				Object key = parent.getTag();
				
				if (key != null) {
					String value = null;
					
					try {
						value = key.toString();
					} catch (Exception e) {
					}
					
					value = rmsg.getQueryParameter(value);
					
					// For the name field, a missing or blank parameter falls back to the name of
					// the first stock listed for the message's code parameter.
					if ("name".equals(key)) {
						if (value == null || value.trim().length() == 0) {
							List<StockInitInfo> initInfos = LoggerProvider.getDataService().listByCode(rmsg.getQueryParameter("code"));
							if (initInfos != null && initInfos.size() > 0) {
								value = initInfos.get(0).getName();
							}
						}
					}
					
					if (value != null) {
						TextView textView = TextView.class.cast(parent);
						textView.setText(value);
					}
				}
			}
		}
	}

	public void setRmsg(AccountInfo rmsg) {
		this.rmsg = rmsg;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), R.style.FullScreen_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_rmsg_detail, container, false);
		view.findViewById(android.R.id.button1).setOnClickListener(this);
		
		DisplayMetrics outMetrics = getActivity().getResources().getDisplayMetrics();
		// Padding is a share of the screen: 1% of width on each side and 15% of height top and
		// bottom; on 1080x1920 that is 10 px sideways and 288 px vertically.
		view.setPadding(outMetrics.widthPixels * 1 / 100, outMetrics.heightPixels * 15 / 100,
				outMetrics.widthPixels * 1 / 100, outMetrics.heightPixels * 15 / 100);
		
		fillTextViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
