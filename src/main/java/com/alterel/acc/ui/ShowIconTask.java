/*
 * Posted from HideCoverAnimListener with the head item's icon; once it runs, IconShowAnimListener
 * takes over at the animation's start and end.
 */
package com.alterel.acc.ui;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

// 显示下一个应用图标的缩放渐显动画，同时隐藏 banner
public final class ShowIconTask implements Runnable {
	public ShowIconTask(CoverAnimLayout owner, Drawable icon) {
		layout = owner;
		drawable = icon;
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
		animset.setAnimationListener(new IconShowAnimListener(this));
		// The drawable is set before the animation starts, so the growth from 10% to full size
		// over 150 ms plays on the new icon.
		layout.iconView.setImageDrawable(drawable);
		layout.iconView.startAnimation(animset);
		layout.banner.setVisibility(4);
	}

	final CoverAnimLayout layout;
	private Drawable drawable;
}
