package com.alterel.ui.process;

import android.view.View;
import android.widget.AbsListView;

/**
 * Keeps the header of the section at the top of the list pinned in the view's overlay while the
 * list scrolls; the view's headerHeight holds that section's index.
 */
class ScrollListener implements AbsListView.OnScrollListener {
	final ProcessHeaderListView view;

	ScrollListener(ProcessHeaderListView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView list, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (view.footer == null) {
			// The list reports its first scroll when the listener is set, before the footer exists.
			return;
		}
		ProcessSectionAdapter adapter = view.adapter;
		if (adapter == null || totalItemCount == 0 || firstVisibleItem >= adapter.getCount()) {
			view.footer.removeAllViews();
			view.headerView = null;
			return;
		}
		int section = adapter.getSectionIndex(firstVisibleItem);
		if (view.headerView == null || section != view.headerHeight) {
			View header = adapter.getHeaderView(section, null, view.footer);
			view.footer.removeAllViews();
			if (header != null) {
				view.footer.addView(header);
			}
			view.headerView = header;
			view.headerHeight = section;
		}
	}
}
