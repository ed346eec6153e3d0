package com.alterel.ui.process;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import com.alterel.commonactivity.Rotate3dAnimation;
import com.alterel.ui.widget.ShadowSizeView;

/**
 * First half of the gauge's flip is done (edge on): the gauge now shows the freeable size under
 * the given title, and turns back to face the user.
 */
class ShrinkAnimationListener implements Animation.AnimationListener {
	private final CpuTempListener tempListener;
	private final ShadowSizeView iconView;
	private final float start;
	private final float end;
	private final long size;
	private final String title;

	ShrinkAnimationListener(CpuTempListener tempListener, ShadowSizeView iconView, float start, float end, long size, String title) {
		this.tempListener = tempListener;
		this.iconView = iconView;
		this.start = start;
		this.end = end;
		this.size = size;
		this.title = title;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		tempListener.showFreeable(true, size);
		iconView.setText(title);
		iconView.setValue(size);
		Rotate3dAnimation back = new Rotate3dAnimation(-end, start, iconView.getWidth() / 2.0f, iconView.getHeight() / 2.0f, 360.0f, false);
		back.setDuration(300);
		back.setFillAfter(true);
		back.setInterpolator(new DecelerateInterpolator());
		iconView.startAnimation(back);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
