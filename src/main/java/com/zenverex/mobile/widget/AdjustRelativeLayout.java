package com.zenverex.mobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsanex.mobile.Styleable;

/**
 * RelativeLayout holding search fields (app:views, an array of TextView ids) and a result list
 * (app:target, the id of an AdapterView with a Filterable adapter). Text typed into the field
 * that last had focus filters the list.
 */
public class AdjustRelativeLayout extends RelativeLayout {
	/** The field whose text drives the search. */
	TextView currentTextView;
	private final int targetId;
	private int[] viewIds;

	public AdjustRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.AdjustTextView);
		// 0 when app:target is absent.
		targetId = a.getResourceId(Styleable.AdjustTextView_target, 0);
		int views = a.getResourceId(Styleable.AdjustTextView_views, 0);
		a.recycle();

		if (views != 0) {
			// app:views names an array resource of view ids; an entry that is not a resource reads
			// as 0.
			TypedArray ids = context.getResources().obtainTypedArray(views);
			viewIds = new int[ids.length()];
			for (int i = 0; i < viewIds.length; i++) {
				viewIds[i] = ids.getResourceId(i, 0);
			}
			ids.recycle();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Without app:views no field is watched, so typing never triggers a search.
		if (viewIds == null)
			return;
		for (int id : viewIds) {
			View view = findViewById(id);
			if (view instanceof TextView) {
				final TextView textView = (TextView) view;
				// The first field found drives the search until another field gains focus.
				if (currentTextView == null)
					currentTextView = textView;
				textView.addTextChangedListener(new SearchTextWatcher(this, textView));
				textView.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus)
							currentTextView = textView;
					}
				});
			}
		}
	}

	/** Filters the target list's adapter with the text. */
	public void search(String text) {
		View target = findViewById(targetId);
		// The target may lie outside this layout, so the whole view tree is searched next.
		if (target == null)
			target = getRootView().findViewById(targetId);
		// Does nothing unless the target is an AdapterView whose adapter is Filterable.
		if (target instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) target).getAdapter();
			if (adapter instanceof Filterable) {
				((Filterable) adapter).getFilter().filter(text);
			}
		}
	}
}
