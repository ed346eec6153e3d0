/*
 * Slides out the visible row of one list item on the boost screen, and hands HighlightEndCallback
 * the job of hiding the row and resetting the active item.
 */
package com.alterel.ui.boost;

import android.view.View;

import com.alterel.ui.boost.adapter.BoostItem;
import com.alterel.ui.widget.ViewSlideHelper;

class HighlightItemTask implements Runnable {
	final BoostMainActivity activity;
	final BoostItem item;
	HighlightItemTask(BoostMainActivity activity, BoostItem item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void run() {
		// The activeItem check stops the same item from starting a second slide before
		// HighlightEndCallback clears it.
		if (activity.items != null && item != null && activity.listView != null && activity.activeItem != item) {					
			activity.activeItem = item;
			int index = activity.items.indexOf(item);
			
			// Converts the adapter position to a child index, e.g. item 7 with first visible 5
			// gives child 2; an offscreen or missing item yields null.
			final View v = activity.listView.getChildAt(index - activity.listView.getFirstVisiblePosition());
			if (v != null) {
				ViewSlideHelper helper = new ViewSlideHelper(v, new HighlightEndCallback(this));
				helper.slideOut(v);
			}
		}
	}
}
