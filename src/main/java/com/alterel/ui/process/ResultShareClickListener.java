package com.alterel.ui.process;

import android.view.View;

/**
 * The result page's share button on the process screen: opens the share dialog.
 */
class ResultShareClickListener implements View.OnClickListener {
	final ProcessManagerActivity activity;

	ResultShareClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.resultView != null) {
			activity.resultView.showShareDialog(activity, false);
		}
	}
}
