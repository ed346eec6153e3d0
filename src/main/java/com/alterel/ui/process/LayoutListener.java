package com.alterel.ui.process;

import android.view.ViewTreeObserver;

/**
 * One-shot: once the abnormal card is laid out, notes the icon's top in its parent (iconTop) and
 * on screen (targetY, where the fix light ends).
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final AppAbnormalActivity activity;

	LayoutListener(AppAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.abnormalLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.iconTop = activity.iconView.getTop();
		int[] location = new int[2];
		activity.iconView.getLocationOnScreen(location);
		activity.targetY = location[1];
	}
}
