package com.alterel.functionactivity;

import com.alterel.ui.junk.JunkListViewListener;
import com.drarivik.cleaner.bean.AppJunkInfo;

/**
 * A tap on an entry row of the detail list flips its check; rows never expand.
 */
class ListClickAction implements JunkListViewListener.ClickAction {
	final JunkCacheDetailActivity activity;

	ListClickAction(JunkCacheDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemClick(int groupPosition, int childPosition) {
		if (groupPosition > 0 && activity.listView.isEnabled() && !activity.cleanInProgress) {
			AppJunkInfo info = (AppJunkInfo) activity.adapter.getGroup(groupPosition);
			if (info != null) {
				info.setCheck(!info.isCheck());
				activity.postRefresh();
			}
		}
		return true;
	}
}
