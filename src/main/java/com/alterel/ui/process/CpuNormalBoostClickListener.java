/*
 * Click handler that opens the share dialog on the activity's result view, passing the activity
 * and false.
 */
package com.alterel.ui.process;

import android.view.View;

/** 优化事件侦听器 */
class CpuNormalBoostClickListener implements View.OnClickListener {
	final CpuNormalActivity activity;

	CpuNormalBoostClickListener(CpuNormalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The boost button delegates entirely to resultView.showShareDialog.
		activity.resultView.showShareDialog(activity, false);
	}
}
