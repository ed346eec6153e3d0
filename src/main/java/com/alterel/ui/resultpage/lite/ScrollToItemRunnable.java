/*
 * Smoothly scrolls the list so the header's top edge reaches the list's top.
 */
package com.alterel.ui.resultpage.lite;

class ScrollToItemRunnable implements Runnable {

	final ResultExpandableListView list;
	
	ScrollToItemRunnable(ResultExpandableListView list) {
		this.list = list;
	}

	@Override
	public void run() {
		// Skips the scroll while another one holds the swiping flag or when there is no header.
		if (list.headerView == null || list.swiping) {
			return;
		}
		list.swiping = true;
		// A header top of 120 scrolls the list by 120 px, moving the header up to the top edge.
		int y = list.headerView.getTop();
		list.smoothScrollBy(y, 300);
		list.postDelayed(new ScrollResetRunnable(this), 240L);
	}
	
}
