package com.alterel.ui.process;

import android.view.ViewTreeObserver;

/**
 * One-shot: once the light is laid out, its top on screen is where the fix light starts.
 */
class LightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AppAbnormalActivity activity;

	LightLayoutListener(AppAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.lightView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		int[] location = new int[2];
		activity.lightView.getLocationOnScreen(location);
		activity.startY = location[1];
	}
}
