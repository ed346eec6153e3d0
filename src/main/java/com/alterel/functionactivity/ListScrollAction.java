package com.alterel.functionactivity;

import android.widget.AbsListView;

import com.alterel.ui.junk.JunkListViewListener;

/**
 * While the detail list scrolls, rows skip loading app icons; when it stops, the rows are drawn
 * again with their icons.
 */
class ListScrollAction implements JunkListViewListener.ScrollAction {
	final JunkCacheDetailActivity activity;

	ListScrollAction(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(int scrollState) {
		boolean scrolling = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		activity.adapter.scrolling = scrolling;
		if (!scrolling) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
