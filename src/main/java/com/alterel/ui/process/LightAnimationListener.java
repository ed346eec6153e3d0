package com.alterel.ui.process;

import android.view.animation.Animation;

/**
 * The fix light reached the app's icon: the result is shown.
 */
class LightAnimationListener implements Animation.AnimationListener {
	final AppAbnormalActivity activity;

	LightAnimationListener(AppAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.showResult();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
