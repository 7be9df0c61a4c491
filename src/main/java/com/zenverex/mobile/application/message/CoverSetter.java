/*
 * Puts the message's current bitmap into the row's cover view; loadCover passes it to the
 * activity's runOnUiThread only once a bitmap exists.
 */
package com.zenverex.mobile.application.message;

import android.view.View;
import android.widget.ImageView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.model.message.XmlMessage;

class CoverSetter implements Runnable {
	final MediaMessageFragment outer;
	final View view;
	final XmlMessage message;

	CoverSetter(MediaMessageFragment outer, View view, XmlMessage message) {
		this.outer = outer;
		this.view = view;
		this.message = message;
	}

	@Override
	public void run() {
		ImageView.class.cast(view.findViewById(R.id.wmsg_cover)).setImageBitmap(
				message.getImage());
	}
}
