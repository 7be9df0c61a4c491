/*
 * Receives the life-cycle events of a BaseScreenFragment, and each call names the screen it comes
 * from. The fragment reports each event right after its own super call.
 */
package com.zenverex.mobile.application.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Life-cycle callbacks of a screen fragment to its listener, by default the host activity.
 */
public interface ScreenListener {
	void onScreenCreated(BaseScreenFragment fragment);

	void onScreenStarted(BaseScreenFragment fragment);

	void onScreenResumed(BaseScreenFragment fragment);

	void onScreenPaused(BaseScreenFragment fragment);

	/**
	 * Called only from onActivityCreated, and only when there is saved state, so savedState is
	 * never null here.
	 */
	void onScreenRestoreState(BaseScreenFragment fragment, Bundle savedState);

	void onScreenStopped(BaseScreenFragment fragment);

	void onScreenSaveState(BaseScreenFragment fragment, Bundle saveState);

	void onScreenAttached(BaseScreenFragment fragment, Activity activity);

	void onScreenConfigChanged(BaseScreenFragment fragment, Configuration newConfig);

	void onScreenDetached(BaseScreenFragment fragment);

	void onScreenDestroyed(BaseScreenFragment fragment);
}
