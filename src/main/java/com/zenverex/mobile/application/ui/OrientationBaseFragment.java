package com.zenverex.mobile.application.ui;

import com.zenverex.mobile.application.callback.Refreshable;
import com.zenverex.mobile.application.quote.OrientationAwareFragment;

/**
 * A screen that reacts to device rotation: each new orientation is turned into an
 * OrientationAction by the subclass. An action that locks the orientation stops further changes
 * from being handled until the screen resumes again.
 */
public abstract class OrientationBaseFragment extends OrientationAwareFragment implements Refreshable {

	private boolean orientationLocked = false;

	/**
	 * The action for the new orientation (an ActivityInfo SCREEN_ORIENTATION value), or null for
	 * none.
	 */
	public abstract OrientationAction getOrientationAction(int orientation);

	@Override
	public void onOrientationChanged(int rotation) {
		// While locked, every rotation is ignored until onResume.
		if (orientationLocked) {
			return;
		}
		OrientationAction action = getOrientationAction(rotation);
		if (action != null) {
			// The lock is set before the action runs, so a rotation the action itself causes is
			// ignored.
			orientationLocked = action.isLockOrientation();
			if (action.getAction() != null) {
				action.getAction().run();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume unlocks, so a lock never lasts past leaving the screen.
		orientationLocked = false;
	}

	/**
	 * Hook for the quote updates the home activity passes on; subclasses reload their data.
	 */
	@Override
	public void refresh() {
	}
}
