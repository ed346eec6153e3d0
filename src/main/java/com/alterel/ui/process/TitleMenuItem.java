package com.alterel.ui.process;

import com.alterel.ui.widget.FlatTitleLayout;
import com.ixvatra.security.main.MainEntryItem;

/**
 * The smart bar's add entry of the white list screen: does what the title bar's menu button does.
 */
class TitleMenuItem extends MainEntryItem {
	final ProcessWhiteListActivity activity;

	TitleMenuItem(ProcessWhiteListActivity activity, int id, int order, int color, String summary, int iconSrcId) {
		super(activity, id, order, color, summary, iconSrcId);
		this.activity = activity;
	}

	@Override
	public void performAction() {
		activity.onTitleClick(FlatTitleLayout.ClickType.MENU);
	}
}
