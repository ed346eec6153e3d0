package com.alterel.functionactivity;

/**
 * Redraws the detail list and the clean button's size on the UI thread.
 */
class RefreshRunnable implements Runnable {
	final JunkCacheDetailActivity activity;

	RefreshRunnable(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		activity.updateButtonText();
	}
}
