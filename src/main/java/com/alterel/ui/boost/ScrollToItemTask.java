/*
 * Smoothly scrolls the boost list toward an item, but only when the last visible position is not
 * past that item's index.
 */
package com.alterel.ui.boost;

import com.alterel.ui.boost.adapter.BoostItem;

class ScrollToItemTask implements Runnable {
	final BoostMainActivity activity;
	final BoostItem item;
	ScrollToItemTask(BoostMainActivity activity, BoostItem item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void run() {
		if (activity.items != null) {
			final int index = activity.items.indexOf(item);
			
			boolean outofview = activity.listView.getLastVisiblePosition() > index;
			if (!outofview) {
				int childcount = activity.listView.getChildCount();
				// The target is the child count plus the index, e.g. 6 children and index 3 give
				// position 9.
				activity.listView.smoothScrollToPosition(childcount + index);
			}
		}
	}	
}
