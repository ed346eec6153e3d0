package com.alterel.ui.process;

import android.view.View;

/**
 * The result page's bottom button on the process screen: leaves the screen.
 */
class ResultBottomClickListener implements View.OnClickListener {
	final ProcessManagerActivity activity;

	ResultBottomClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveCacheOnExit();
		activity.finish();
	}
}
