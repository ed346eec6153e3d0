package com.alterel.ui.process;

import com.ixvatra.security.util.ColorListener;

/**
 * Paints the abnormal card in the colour the animator is at (warning colour, green once fixed).
 */
class AnimStateListener implements ColorListener {
	final AppAbnormalActivity activity;

	AnimStateListener(AppAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onColorChanged(int color) {
		if (activity.abnormalLayout != null) {
			activity.abnormalLayout.setBackgroundColor(color);
		}
	}
}
