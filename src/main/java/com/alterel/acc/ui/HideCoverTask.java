/*
 * Fades the banner and icon together, sharing one animation, from opaque to clear over 150 ms
 * after a 150 ms delay, then hands off to HideCoverAnimListener.
 */
package com.alterel.acc.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class HideCoverTask implements Runnable {

	HideCoverTask(CoverAnimLayout owner) {
		layout = owner;
	}

	@Override
	public void run() {
		Animation animation = new AlphaAnimation(1.0F, 0.0F);
		animation.setDuration(150L);
		animation.setStartOffset(150L);
		animation.setFillAfter(true);
		animation.setAnimationListener(new HideCoverAnimListener(this));
		layout.banner.startAnimation(animation);
		layout.iconView.startAnimation(animation);
	}

	final CoverAnimLayout layout;
}
