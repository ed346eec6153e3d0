package com.alterel.ui.process;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * One-shot: once the result page is laid out, the process list under it is hidden.
 */
class ResultLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProcessManagerActivity activity;

	ResultLayoutListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.resultView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (activity.listView != null) {
			activity.listView.setVisibility(View.GONE);
		}
	}
}
