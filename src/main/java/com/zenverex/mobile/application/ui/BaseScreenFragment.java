package com.zenverex.mobile.application.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsanex.mobile.MessageHandler;
import com.garsanex.mobile.R;
import com.garsanex.mobile.WfatcConstants;
import com.zenverex.mobile.application.PageController;
import com.zenverex.mobile.application.activity.PreferenceActivity;
import com.zenverex.mobile.application.activity.SearchActivity;
import com.zenverex.mobile.application.quote.QuoteChartsFragment;
import com.zenverex.mobile.network.quote2.SecurityCode;
import com.zenverex.mobile.network.shares.listener.DataReceiver;
import com.zenverex.mobile.network.shares.response2.Message2;

/**
 * Base of the screens hosted by a PageFragment: content view and title, a main-thread handler
 * whose messages go to the message receiver (this screen unless set), life-cycle reports to the
 * screen listener (the host activity unless set), back navigation over the parent page stack, and
 * the common title buttons back, search and preferences.
 */
public abstract class BaseScreenFragment extends Fragment implements View.OnClickListener,
		DataReceiver, MessageHandler {

	private View contentView = null;

	private ScreenListener screenListener = null;

	/**
	 * Set to null, every handler message is dropped.
	 */
	private MessageHandler messageReceiver = this;

	/**
	 * The main looper, so messages sent from network threads are handled on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper(), new ReceiverCallback(this));

	/**
	 * Passes the handler's messages to the screen's current message receiver.
	 */
	static class ReceiverCallback implements Handler.Callback {
		final BaseScreenFragment owner;

		ReceiverCallback(BaseScreenFragment owner) {
			this.owner = owner;
		}

		@Override
		public boolean handleMessage(Message msg) {
			// A reply that comes after the screen has gone (detached) is dropped, like the messages
			// onDestroy removes.
			return owner.messageReceiver != null && owner.getActivity() != null && owner.messageReceiver.handleMessage(msg);
		}
	}

	/**
	 * Subclasses build their view here; the common title buttons found in it are wired to onClick.
	 */
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.contentView = onCreateContentView(inflater, container, savedInstanceState);
		if (this.contentView != null) {
			// Buttons the layout doesn't have are skipped.
			int[] buttons = {R.id.common_btn_back, R.id.common_btn_search, R.id.common_btn_pref};
			for (int id : buttons) {
				View button = this.contentView.findViewById(id);
				if (button != null) {
					button.setOnClickListener(this);
				}
			}
		}
		return this.contentView;
	}

	public View getContentView() {
		return contentView;
	}

	public void setTitle(int resId) {
		// getString needs the screen attached to an activity.
		setTitle(getString(resId));
	}

	public void setTitle(String title) {
		// Before onCreateView or after onDestroyView, the title is ignored.
		if (contentView != null) {
			View view = contentView.findViewById(R.id.title_text);
			if (view instanceof TextView) {
				((TextView) view).setText(title);
			}
		}
	}

	@Override
	public void onClick(View view) {
		Activity activity = getActivity();
		// A click that arrives after the screen has been detached is ignored.
		if (activity == null) {
			return;
		}
		if (view.getId() == R.id.common_btn_back) {
			activity.onBackPressed();
		} else if (view.getId() == R.id.common_btn_search) {
			// The picked code comes back to the home activity's onActivityResult.
			activity.startActivityForResult(new Intent(activity, SearchActivity.class),
					WfatcConstants.MASKED_INT_N);
		} else if (view.getId() == R.id.common_btn_pref) {
			activity.startActivity(new Intent(activity, PreferenceActivity.class));
		}
	}

	/**
	 * Returns true when the message is consumed; the base consumes nothing.
	 */
	@Override
	public boolean onDataRecv(Message2 message) {
		return false;
	}

	/**
	 * Runs on the main thread for messages sent through this screen; returns true when handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	public void setMessageReceiver(MessageHandler receiver) {
		this.messageReceiver = receiver;
	}

	public boolean sendMessage(Message msg) {
		return handler.sendMessage(msg);
	}

	public boolean sendEmptyMessage(int what) {
		return handler.sendEmptyMessage(what);
	}

	public boolean sendEmptyMessageDelayed(int what, long delayMillis) {
		return handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	public boolean hasMessages(int what) {
		return handler.hasMessages(what);
	}

	public void removeMessages(int what) {
		handler.removeMessages(what);
	}

	/**
	 * Must be set before onAttach. Otherwise the host activity becomes the listener and has
	 * already had the attach report.
	 */
	public void setScreenListener(ScreenListener listener) {
		this.screenListener = listener;
	}

	/**
	 * The page controller hosting this screen, or null.
	 */
	protected PageController getPageController() {
		Fragment parent = getParentFragment();
		return parent instanceof PageController ? (PageController) parent : null;
	}

	/**
	 * Whether loading this screen adds a back stack entry.
	 */
	public boolean shouldAddToBackStack() {
		return true;
	}

	/**
	 * Pops the page stack when there is a page to go back to; returns whether it did.
	 */
	public boolean goBack() {
		PageController controller = getPageController();
		if (controller != null && controller.canGoBack()) {
			// A null target pops back to the previous page.
			controller.navigateTo(null);
			return true;
		}
		return false;
	}

	/**
	 * Back key; returns true when the screen handled it. Subclasses handle their own state first.
	 */
	public boolean onBackPressed() {
		return goBack();
	}

	/**
	 * Loads the screen named by WFATC_BUNDLE_FRAGMENT_CLASS in the bundle on the hosting page.
	 */
	public void showPreferenceDialog(Bundle bundle) {
		PageController controller = getPageController();
		if (controller != null) {
			// Without a hosting page, nothing is shown.
			controller.loadFragment(bundle, null);
		}
	}

	/**
	 * Opens the quote charts of the code.
	 */
	public void showQuote(SecurityCode code) {
		Bundle args = new Bundle();
		args.putString("WFATC_BUNDLE_FRAGMENT_CLASS", QuoteChartsFragment.class.getName());
		// code must not be null.
		args.putShort("WFATC_BUNDLE_CODE_TYPE", code.getCodeType());
		args.putString("WFATC_BUNDLE_CODE", code.getCode());
		showPreferenceDialog(args);
	}

	@Override
	public void onAttach(Activity activity) {
		// Every life-cycle method calls super first, so the listener sees the fragment already in
		// the new state.
		super.onAttach(activity);
		// Only fills in a listener when none was set before attach.
		if (screenListener == null && activity instanceof ScreenListener) {
			screenListener = (ScreenListener) activity;
		}
		if (screenListener != null) {
			screenListener.onScreenAttached(this, activity);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (screenListener != null) {
			screenListener.onScreenCreated(this);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only on re-creation, when there is a saved state.
		if (screenListener != null && savedInstanceState != null) {
			screenListener.onScreenRestoreState(this, savedInstanceState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		if (screenListener != null) {
			screenListener.onScreenStarted(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (screenListener != null) {
			screenListener.onScreenResumed(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (screenListener != null) {
			screenListener.onScreenPaused(this);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (screenListener != null) {
			screenListener.onScreenSaveState(this, outState);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (screenListener != null) {
			screenListener.onScreenConfigChanged(this, newConfig);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (screenListener != null) {
			screenListener.onScreenStopped(this);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view so it can be freed while the fragment stays on the back stack. setTitle
		// then does nothing.
		contentView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Messages still queued would reach a screen that is gone.
		handler.removeCallbacksAndMessages(null);
		if (screenListener != null) {
			screenListener.onScreenDestroyed(this);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (screenListener != null) {
			screenListener.onScreenDetached(this);
		}
	}
}
