/*
 * Shows one record's fields in a full-screen dialog. onCreateView inflates the layout, pads it and
 * fills every tagged TextView from the item set through setItem. A click on the root view or the
 * standard button1 dismisses it. setItem must be called before the view is created, since binding
 * happens only there.
 */
package com.zenverex.mobile.application.cash;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.mobile.R;
import com.zenverex.mobile.application.packet.trade.model.BaseIndexedValue;
import android.support.v4.app.DialogFragment;

/**
 * 交割单详情框
 * 
 * 
 */
public class DeliverDetailDialog extends DialogFragment implements
		View.OnClickListener {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(this.getActivity(), R.style.FullScreen_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_deliver_detail, container,
				false);
		view.findViewById(android.R.id.button1).setOnClickListener(this);
		DisplayMetrics outMetrics = this.getActivity().getResources()
				.getDisplayMetrics();
		// Padding is 1% of screen width on each side and 15% of height top and bottom; a 1080×1920
		// screen gives 10 px sides and 288 px top and bottom.
		int paddingL = outMetrics.widthPixels / 100;
		int paddingR = outMetrics.widthPixels / 100;

		int paddingT = outMetrics.heightPixels * 15 / 100;
		int paddingB = outMetrics.heightPixels * 15 / 100;
		view.setPadding(paddingL, paddingT, paddingR, paddingB);
		view.setOnClickListener(this);
		this.bindViews(view);
		return view;
	}

	public BaseIndexedValue getItem() {
		return item;
	}

	public void setItem(BaseIndexedValue item) {
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		this.dismiss();
	}

	/**
	 * 绑定视图,对所有的TextView按tag中的索引绑定item中的值
	 */
	private void bindViews(View view) {
		if (this.item == null || view == null)
			return;
		if (ViewGroup.class.isInstance(view)) {
			ViewGroup g = ViewGroup.class.cast(view);
			for (int i = 0; i < g.getChildCount(); ++i) {
				this.bindViews(g.getChildAt(i));
			}
		} else if (TextView.class.isInstance(view)) {
			Object tag = view.getTag();
			if (tag != null) {
				// A tag that is not an integer leaves the index at -1, and the text is set only
				// when the item returns a non-null value.
				int index = -1;
				try {
					index = Integer.parseInt(tag.toString());
				} catch (Exception ex) {
				}
				Object value = this.item.getValueByIndex(index);
				if (value != null) {
					TextView t = TextView.class.cast(view);
					t.setText(value.toString());
				}
			}
		}
	}

	private BaseIndexedValue item = null;
}
