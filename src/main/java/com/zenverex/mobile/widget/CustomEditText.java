/*
 * Each of the three constructors runs init, which attaches a single text watcher; its
 * afterTextChanged passes the field and its full current text to whatever callback is set at that
 * moment.
 */
package com.zenverex.mobile.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that reports its whole text to an {@link InputCallback} after every change.
 */
public class CustomEditText extends EditText {
	private InputCallback onTextChangedListener = null;

	public CustomEditText(Context context) {
		super(context);
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The field is read on each edit, so a callback set or replaced later applies from
				// the next change, and changes made while it is null are dropped.
				if (onTextChangedListener != null) {
					onTextChangedListener.onInput(CustomEditText.this, s.toString());
				}
			}
		});
	}

	/**
	 * Passing null stops the reports.
	 */
	public void setOnTextChangedListener(InputCallback listener) {
		this.onTextChangedListener = listener;
	}
}
