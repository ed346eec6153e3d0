/*
 * Refreshes the activity's lagging item: first its priority from the noroot flag, then a title and
 * summary chosen by subType and state, then its type. A state of -1, or a subType that is not
 * listed, leaves title and summary null, and null is still passed to setTitle and setSummary.
 * Counts come from the activity's processedCount and skippedCount, and text is built through the
 * activity's BoostUiHelper.
 */
package com.alterel.ui.boost;

import com.alterel.boost.R;
import com.ixvatra.security.util.ColorAnimHelper;

class LaggingItemUpdater implements Runnable {

	final BoostMainActivity activity;
	final int noroot;
	final int subType;
	final int state;

	LaggingItemUpdater(BoostMainActivity boostMainActivity, int noroot, int subType, int state) {
		this.activity = boostMainActivity;
		this.noroot = noroot;
		this.subType = subType;
		this.state = state;
	}

	@Override
	public void run() {
		// Only 0 and 1 change the priority, to normal and high; any other value leaves the
		// priority as it was.
		if (noroot == 0) {
			this.activity.laggingItem.setPriority(ColorAnimHelper.LEVEL_NORMAL);
		} else if (noroot == 1) {
			this.activity.laggingItem.setPriority(ColorAnimHelper.LEVEL_HIGH);
		}

		String title = null;
		String summary = null;

		// In every branch, state 1 shows the dealt text instead of a count.
		if (subType == 1 && state != -1) {
			title = this.activity.hostContext.getResources().getString(R.string.boost_main_lagging_root_item_title);
			if (state == 1)
				summary = this.activity.getString(R.string.boost_main_lagging_content_cpu_dealed);
			else {
				// The number shown is processed plus skipped, so 2 and 3 give 5. The item's count
				// is passed as the level argument, so getLevelColor picks the highlight colour
				// from it and falls back to blue for a value outside the three levels.
				summary = this.activity.boostLogic.getHighlightedString(this.activity.hostContext, R.string.boost_main_lagging_content_all,
						String.valueOf(this.activity.processedCount + this.activity.skippedCount), "", this.activity.laggingItem.count);
			}
		} else if (subType == 3 && state != -1) {
			title = this.activity.hostContext.getResources().getString(R.string.boost_main_lagging_root_item_title);
			if (state == 1)
				summary = this.activity.getString(R.string.boost_main_lagging_content_cpu_dealed);
			else if (this.activity.processedCount > 0)
				summary = this.activity.boostLogic.getHighlightedString(this.activity.hostContext, R.string.boost_main_lagging_content_all,
						String.valueOf(this.activity.processedCount + this.activity.skippedCount), "", this.activity.laggingItem.count);
			else {
				// Reached only when nothing was processed, so only the skipped count is shown,
				// with the CPU text.
				summary = this.activity.boostLogic.getHighlightedString(this.activity.hostContext, R.string.boost_main_lagging_content_cpu,
					String.valueOf(this.activity.skippedCount), "", this.activity.laggingItem.count);
			}
		} else if (subType == 2 && state != -1) {
			// This is the only subType whose title depends on the root state.
			if (this.activity.isRooted) {
				title = this.activity.hostContext.getResources().getString(R.string.boost_main_lagging_root_item_title);
			} else {
				title = this.activity.hostContext.getResources().getString(R.string.boost_main_lagging_item_title);
			}
			if (state == 1) {
				summary = this.activity.getString(R.string.boost_main_lagging_content_restart_dealed);
			} else if (this.activity.isRooted) {
				if (this.activity.skippedCount > 0) {
					summary = this.activity.boostLogic.getHighlightedString(this.activity.hostContext, R.string.boost_main_lagging_content_all,
							String.valueOf(this.activity.processedCount + this.activity.skippedCount), "", this.activity.laggingItem.count);
				} else {
					summary = this.activity.boostLogic.getHighlightedString(this.activity.hostContext, R.string.boost_main_lagging_content_restart,
							String.valueOf(this.activity.processedCount), "", this.activity.laggingItem.count);
				}
			} else {
				// Without root, the summary is plain formatted text with an Integer argument
				// instead of highlighted HTML.
				if (this.activity.skippedCount > 0) {
					summary = this.activity.boostLogic.getFormattedString(this.activity.hostContext,
							R.string.boost_main_lagging_content_all, Integer.valueOf(this.activity.processedCount + this.activity.skippedCount));
				} else {
					summary = this.activity.boostLogic.getFormattedString(this.activity.hostContext,
							R.string.boost_main_lagging_content_restart_noroot, Integer.valueOf(this.activity.processedCount));
				}
			}
		}

		this.activity.laggingItem.setTitle(title);
		this.activity.laggingItem.setSummary(summary);
		// type mirrors noroot, including values that did not change the priority.
		this.activity.laggingItem.type = noroot;
	}
}
