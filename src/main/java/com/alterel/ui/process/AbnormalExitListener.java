/*
 * Close-button click handler: passes the activity's current fixed flag to setFixResult, then
 * finishes the activity.
 */
package com.alterel.ui.process;

import android.view.View;

/** close 事件接口实现 */
class AbnormalExitListener implements View.OnClickListener {
	final AppAbnormalActivity activity;

	AbnormalExitListener(AppAbnormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.setFixResult(activity.fixed);
		activity.finish();
	}
}
