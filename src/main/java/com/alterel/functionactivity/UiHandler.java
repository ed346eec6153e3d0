package com.alterel.functionactivity;

import android.os.Handler;
import android.os.Message;

import com.alterel.base.SizeFormatter;

/**
 * The detail page's UI thread work: a cleaned entry leaves the list (ITEM_REMOVED); at the end
 * of the clean (FINISH) the page shows what was deleted and closes when nothing is left.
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
			if (activity.junkItems != null) {
				// Whatever was checked is gone now, even entries the clean did not report.
				for (int i = activity.junkItems.size() - 1; i >= 0; i--) {
					if (activity.junkItems.get(i).isCheck()) {
						activity.junkItems.remove(i);
					}
				}
			}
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
