package com.alterel.ui.widget;

import android.view.animation.Animation;

import com.alterel.ui.boost.adapter.ItemActionListener;

/**
 * Ends a memory icon's percent animation: the icon takes the colour of the new level and the
 * item's listener is told.
 */
class IconAnimationListener implements Animation.AnimationListener {
	final BoostMemoryIcon icon;
	final ItemActionListener listener;
	final int level;

	IconAnimationListener(BoostMemoryIcon icon, ItemActionListener listener, int level) {
		this.icon = icon;
		this.listener = listener;
		this.level = level;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		icon.animating = false;
		icon.animateColor(level);
		if (listener != null) {
			listener.onAction();
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
