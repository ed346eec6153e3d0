package com.alterel.process.abnormaldetection;

import android.widget.AbsListView;

import com.alterel.ui.widget.PinnedHeaderExpandableListView;

/**
 * Keeps the pinned group header of the abnormal-app list in step while it scrolls, and pauses the
 * list's updates during a fling.
 */
class AbnormalListScrollListener implements AbsListView.OnScrollListener {
	final AbnormalNotifyActivity activity;

	AbnormalListScrollListener(AbnormalNotifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (activity.adapter != null) {
			activity.adapter.setPaused(scrollState == SCROLL_STATE_FLING);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view instanceof PinnedHeaderExpandableListView) {
			((PinnedHeaderExpandableListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}
}
