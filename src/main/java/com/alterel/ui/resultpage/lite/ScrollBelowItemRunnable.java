/*
 * Smoothly scrolls the result list past the bottom of its header view, guarded by the list's
 * swiping flag.
 */
package com.alterel.ui.resultpage.lite;

class ScrollBelowItemRunnable implements Runnable {

	final ResultExpandableListView list;
	
	ScrollBelowItemRunnable(ResultExpandableListView list) {
		this.list = list;
	}

	@Override
	public void run() {
		// The header is checked before swiping, so a missing header leaves the flag unchanged.
		if (list.headerView == null) {
			return;
		}
		int height = list.headerView.getHeight();
		int top = list.headerView.getTop();
		// Header bottom in list coordinates; for example, top -50 and height 200 give 150, then
		// SWIPE_THRESHOLD is added.
		int y = top + height;
		if (list.swiping) {
			return;
		}
		list.swiping = true;
		int yBounce = (int) (y + ResultExpandableListView.SWIPE_THRESHOLD);
		list.smoothScrollBy(yBounce, 300);
		// Clears swiping after 240 ms, before the 300 ms scroll ends, so a new scroll may start
		// during its last part.
		list.postDelayed(new ScrollBelowResetRunnable(this), 240L);
	}
	
}
