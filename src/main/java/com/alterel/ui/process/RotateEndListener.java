package com.alterel.ui.process;

import android.view.animation.Animation;

/**
 * The scan circle finished its turns: the scan is over and the list or the result shows.
 */
class RotateEndListener implements Animation.AnimationListener {
	final CpuNormalActivity activity;

	RotateEndListener(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.scanFinished = true;
		activity.updateContent();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
