package com.zenverex.mobile.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsanex.mobile.R;

/**
 * FrameLayout that can lay a progress overlay (a spinning indicator and an optional message)
 * over its content. The overlay covers the whole layout and takes every touch while shown; if
 * the layout is cancelable a tap on it hides it. The layout's own children stay as they are.
 */
public class ProgressLayout extends FrameLayout {

	private final LinearLayout overlay;
	private final ImageView indicator;
	private final TextView message;
	private final int defaultTextColor;
	private boolean cancelable = true;

	public ProgressLayout(Context context) {
		this(context, null);
	}

	public ProgressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		overlay = new LinearLayout(context);
		overlay.setOrientation(LinearLayout.HORIZONTAL);
		overlay.setGravity(Gravity.CENTER);
		// Clickable even when not cancelable, so the shown overlay takes every touch and none
		// reach the content below.
		overlay.setClickable(true);
		overlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					hideProgress();
				}
			}
		});

		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.HORIZONTAL);
		box.setGravity(Gravity.CENTER_VERTICAL);
		box.setBackgroundResource(R.drawable.shape_progress_view_bg);
		int padding = dp(12);
		box.setPadding(padding, padding, padding, padding);

		indicator = new ImageView(context);
		indicator.setImageResource(R.drawable.shape_progress_bar);
		box.addView(indicator, new LinearLayout.LayoutParams(dp(32), dp(32)));

		message = new TextView(context);
		message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		message.setTextColor(Color.WHITE);
		// Every show method uses this color except showLoading.
		defaultTextColor = Color.WHITE;
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(10);
		box.addView(message, textParams);

		overlay.addView(box, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Hidden until a show method is called.
		overlay.setVisibility(View.GONE);
		addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	private void showOverlay(CharSequence text, int textColor) {
		// Null or empty text hides the message and leaves only the indicator.
		if (text == null || text.length() == 0) {
			message.setVisibility(View.GONE);
		} else {
			message.setText(text);
			message.setTextColor(textColor);
			message.setVisibility(View.VISIBLE);
		}
		// Children inflated after the overlay would otherwise be drawn over it.
		overlay.bringToFront();
		overlay.setVisibility(View.VISIBLE);
		// The spin is loaded and restarted on every show, even when the overlay is already shown.
		Animation spin = AnimationUtils.loadAnimation(getContext(), R.anim.progress_indeterminate);
		indicator.startAnimation(spin);
	}

	/** Shows the overlay with the default waiting message. */
	public void showProgress() {
		showOverlay(getResources().getString(R.string.dialog_waiting), defaultTextColor);
	}

	/** Hides the overlay. */
	public void hideProgress() {
		// Cleared so a hidden indicator stops spinning.
		indicator.clearAnimation();
		overlay.setVisibility(View.GONE);
	}

	public boolean isProgressShown() {
		// hideProgress sets GONE, so only a shown overlay counts.
		return overlay.getVisibility() == View.VISIBLE;
	}

	/** Hides the overlay so the content can be used. */
	public void showContent() {
		// showContent, hide and stopLoading only call hideProgress.
		hideProgress();
	}

	public void show() {
		// Same as showProgress.
		showProgress();
	}

	public void hide() {
		hideProgress();
	}

	/** Shows the overlay with the indicator only. */
	public void startLoading() {
		showOverlay(null, defaultTextColor);
	}

	public void stopLoading() {
		hideProgress();
	}

	/** Shows the overlay with the given message. */
	public void showMessage(int resId) {
		showOverlay(getResources().getString(resId), defaultTextColor);
	}

	/** Shows the overlay with the given message in the given color. */
	public void showLoading(String text, int textColor) {
		showOverlay(text, textColor);
	}

	/**
	 * @param cancelable whether a tap on the shown overlay hides it
	 */
	public void setCancelable(boolean cancelable) {
		// Applies to the next tap; an overlay already shown is not hidden by this.
		this.cancelable = cancelable;
	}
}
