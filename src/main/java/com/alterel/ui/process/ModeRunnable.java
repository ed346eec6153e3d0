package com.alterel.ui.process;

import com.ixvatra.security.main.MainItemAction;

/**
 * The smart bar's menu key on the process screen: shows the screen's menu there.
 */
class ModeRunnable implements MainItemAction {
	final ProcessManagerActivity activity;

	ModeRunnable(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void performAction() {
		activity.ensurePopupWindow();
		activity.showPopupWindow(activity.popupWindow);
	}
}
