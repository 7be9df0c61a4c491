package com.zenverex.mobile.application.ui;

/**
 * What a screen does after an orientation change: an optional action to run, and whether further
 * orientation changes are ignored until the screen resumes again.
 */
public class OrientationAction {
	/**
	 * True stops the screen handling rotations until its next onResume.
	 */
	private boolean lockOrientation = false;
	private Runnable action = null;

	public boolean isLockOrientation() {
		return lockOrientation;
	}

	public void setLockOrientation(boolean lockOrientation) {
		this.lockOrientation = lockOrientation;
	}

	public Runnable getAction() {
		return action;
	}

	public void setAction(Runnable action) {
		this.action = action;
	}
}
