package com.alterel.ui.process;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot: once the top card is laid out, its icon starts the fade animation.
 */
class TopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CpuNormalActivity activity;
	private final View topContent;

	TopLayoutListener(CpuNormalActivity activity, View topContent) {
		this.activity = activity;
		this.topContent = topContent;
	}

	@Override
	public void onGlobalLayout() {
		topContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (activity.topAnimIcon != null && activity.topAnimation != null) {
			activity.topAnimIcon.startAnimation(activity.topAnimation);
		}
	}
}
