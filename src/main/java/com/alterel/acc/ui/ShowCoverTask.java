/*
 * Makes the banner visible and pops it in, fading from clear and growing from 10% to full size
 * over 150 ms while keeping the end state; ShowCoverAnimListener picks the next step when it ends.
 */
package com.alterel.acc.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

final class ShowCoverTask implements Runnable {

	ShowCoverTask(CoverAnimLayout owner) {
		layout = owner;
	}

	@Override
	public void run() {
		Animation anim1 = new AlphaAnimation(0F, 1.0F);
		Animation anim2 = new ScaleAnimation(0.1F, 1.0F, 0.1F, 1.0F, 1, 0.5F, 1, 0.5F);
		AnimationSet animset = new AnimationSet(true);
		anim1.setDuration(150L);
		anim2.setDuration(150L);
		animset.addAnimation(anim1);
		animset.addAnimation(anim2);
		animset.setFillAfter(true);
		animset.setAnimationListener(new ShowCoverAnimListener(this));
		layout.banner.setVisibility(0);
		layout.banner.startAnimation(animset);
	}

	final CoverAnimLayout layout;
}
