package com.alterel.functionactivity;

import android.os.Handler;
import android.os.Message;

import com.alterel.base.SizeFormatter;

/**
 * The detail page's UI thread work: an entry the clean reports leaves the list (ITEM_REMOVED); at
 * the end of the clean (FINISH) the page shows what was deleted and closes when nothing is left.
 */
class UiHandler extends Handler {
	final JunkCacheDetailActivity activity;

	UiHandler(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case JunkCacheDetailActivity.ITEM_REMOVED:
			activity.cleaning = true;
			if (activity.junkItems != null && activity.junkItems.remove(msg.obj)) {
				activity.hasChange = true;
			}
			activity.postRefresh();
			break;
		case JunkCacheDetailActivity.FINISH:
			if (!activity.cleanInProgress) {
				break;
			}
			activity.cleanInProgress = false;
			activity.cleaning = false;
			activity.hasChange = true;
			activity.showDeleteToast(activity.selectedCount, SizeFormatter.formatSize(activity.selectedSize));
			if (activity.junkItems == null || activity.junkItems.isEmpty()) {
				activity.finish();
			} else {
				activity.setButtonState(JunkCacheDetailActivity.BTN_STATE.CLEAN);
				activity.postRefresh();
			}
			break;
		default:
			break;
		}
	}
}
