/*
 * Rebuilds the boost header after the items change. It takes the highest item priority and picks
 * the most severe item seen at PRIORITY_HIGH to choose a warning text, then passes the priority to
 * the scan timer and the point checker. The checked count from the point checker enables the clean
 * button. The description changes only while no cleaning runs: it shows the warning with an icon,
 * or else a count or the plain title.
 */
package com.alterel.ui.boost;

import android.text.TextUtils;

import com.alterel.boost.R;
import com.alterel.ui.boost.adapter.BoostItem;
import com.alterel.ui.boost.adapter.BoostMainAdapter;
import com.ixvatra.security.util.ColorAnimHelper;

class RefreshHeadTask implements Runnable {
	final BoostMainActivity activity;
	RefreshHeadTask(BoostMainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.items != null && activity.items.size() > 0) {
			int totalpriority = 1;
			BoostItem refItem = null;
			
			/* 取得最大优先级以及对应的对象 */
			for (BoostItem item : activity.items) {
				if (item == null) {
					continue;
				}
										
				// Ties count as well. refItem is taken only while the running maximum equals
				// PRIORITY_HIGH, and only a strictly higher severity replaces it, so the earlier
				// item wins ties.
				if ( item.getPriority() >= totalpriority ) {
					totalpriority = item.getPriority();
					if (totalpriority == ColorAnimHelper.PRIORITY_HIGH) {
						if (refItem == null || (item.getSeverity() > refItem.getSeverity())) {
							refItem = item;
						}
					}
				}
			}
			
			String str = null;
			if (refItem != null) {
				if (refItem.type == BoostMainAdapter.TYPE_LAGGING) {
					// E.g. 2 processed and 3 skipped pass 5 to the combined text; with both at 0,
					// str stays null.
					if (activity.processedCount > 0 && activity.skippedCount > 0) {
						str = activity.getString(R.string.boost_main_head_description_abnormal_lagging_both, (activity.processedCount+activity.skippedCount));
					} else if (activity.processedCount > 0) {
						str = activity.getString(R.string.boost_main_head_description_abnormal_lagging_autostart);
					} else if (activity.skippedCount > 0) {
						str = activity.getString(R.string.boost_main_head_description_abnormal_lagging_cpu);
					}
				} else if (refItem.type == BoostMainAdapter.TYPE_MEMORY) {
					str = activity.getString(R.string.boost_main_head_description_abnormal_memory);
				} else if (refItem.type == BoostMainAdapter.TYPE_CPU) {
					str = activity.getString(R.string.boost_main_head_description_abnormal_cpu);
				}
			}
			
			activity.scanTimer.updatePriority(totalpriority);
			int checkerPriority = totalpriority;
			// E.g. priority 3 is passed as 2, and 4 as 3.
			if ( checkerPriority > 2 )
				checkerPriority -= 1;
			activity.pointChecker.getScore(checkerPriority);
			// This checked count, not the value getScore returns, drives the clean button and the
			// fallback description.
			int defaultUp = activity.pointChecker.getCheckedCount();

			activity.summaryView.setLevel(activity.memoryLevel);
			activity.updateCleanButton( defaultUp > 0 );
			
			if (!activity.isCleaning) {
				if (totalpriority == ColorAnimHelper.PRIORITY_HIGH && !TextUtils.isEmpty(str)) {
					activity.summaryView.setDescription(str, activity.getResources().getDrawable(R.drawable.cm_icon_warning));
				} else {
					if ( defaultUp > 0 ) {
						activity.summaryView.setDescription(activity.getString(R.string.boost_main_clock_view_sub_title3, defaultUp), null);
					} else {
						activity.summaryView.setDescription(activity.getString(R.string.boost_main_clock_view_title_high), null);
					}
				}
			}			
		}
	}
}
