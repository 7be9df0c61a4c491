package com.zenverex.mobile.widget;

import android.view.animation.Interpolator;

/**
 * Interpolator of SlideLayout's scroller. Mode 0 (the default, restored by {@link #reset()})
 * overshoots the target slightly and settles back; mode 1 decelerates onto the target without
 * overshooting.
 */
class PageInterpolator implements Interpolator {
	private static final float TENSION = 1.3f;

	private int mode = 0;

	void setMode(int mode) {
		this.mode = mode;
	}

	void reset() {
		this.mode = 0;
	}

	@Override
	public float getInterpolation(float t) {
		// Shifted so the end maps to 0; both curves give 0 at the start and 1 at the end.
		t -= 1.0f;
		if (mode == 1) {
			return 1.0f - t * t;
		}
		// At t 0.8 this gives about 1.034, past the target.
		return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
	}
}
