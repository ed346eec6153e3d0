package com.alterel.ui.process;

import android.view.View;
import android.view.animation.Animation;

/**
 * The list card slid in: the scan view under it is put away.
 */
class SlideInListener implements Animation.AnimationListener {
	final CpuNormalActivity activity;

	SlideInListener(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.scanContainer != null) {
			activity.scanContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
