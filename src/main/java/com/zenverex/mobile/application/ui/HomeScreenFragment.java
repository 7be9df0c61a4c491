package com.zenverex.mobile.application.ui;

import com.zenverex.mobile.application.activity.HomeActivity;

/**
 * A screen hosted by HomeActivity, which it reaches for dialogs, orientation and quote
 * subscriptions.
 */
public abstract class HomeScreenFragment extends BaseScreenFragment {

	/**
	 * The host activity; null while the screen is not attached.
	 */
	public HomeActivity getHomeActivity() {
		// Cast fails when the screen is hosted by any other activity.
		return (HomeActivity) getActivity();
	}

	/**
	 * Whether a drawer may be opened over this screen.
	 */
	public boolean isDrawerEnabled() {
		return true;
	}
}
