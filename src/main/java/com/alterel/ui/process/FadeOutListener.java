package com.alterel.ui.process;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;

/**
 * The top icon faded out: the fade in and out starts over while the screen is up.
 */
class FadeOutListener implements Animation.AnimationListener {
	final CpuNormalActivity activity;
	private final AnimationSet animSet;

	FadeOutListener(CpuNormalActivity activity, AnimationSet animSet) {
		this.activity = activity;
		this.animSet = animSet;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (!activity.isFinishing() && activity.topAnimIcon != null && activity.topAnimation == animSet) {
			activity.topAnimIcon.startAnimation(animSet);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
