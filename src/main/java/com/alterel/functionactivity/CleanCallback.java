package com.alterel.functionactivity;

import com.alterel.boost.boostengine.clean.CleanListener;

/**
 * Follows the detail page's clean: each cleaned entry goes to the handler (ITEM_REMOVED), and the
 * end of the clean, or an error, finishes it (FINISH).
 */
class CleanCallback implements CleanListener {
	final JunkCacheDetailActivity activity;

	CleanCallback(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskFinished(int taskId) {
		activity.handler.sendEmptyMessage(JunkCacheDetailActivity.FINISH);
	}

	@Override
	public void onTaskProgress(int taskId, Object obj) {
		if (!activity.cancelled) {
			activity.handler.sendMessage(activity.handler.obtainMessage(JunkCacheDetailActivity.ITEM_REMOVED, obj));
		}
	}

	@Override
	public void onTaskError(int taskId, Object obj) {
		activity.handler.sendEmptyMessage(JunkCacheDetailActivity.FINISH);
	}
}
