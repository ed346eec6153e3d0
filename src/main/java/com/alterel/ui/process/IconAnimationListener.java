package com.alterel.ui.process;

import android.view.animation.Animation;

/**
 * The icon has moved up to make room for the share bar: the fixed state is shown.
 */
class IconAnimationListener implements Animation.AnimationListener {
	final AppAbnormalActivity activity;

	IconAnimationListener(AppAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.iconView.clearAnimation();
		activity.showFixedState();
		activity.fixed = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
