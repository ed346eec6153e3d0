package com.alterel.ui.process;

import android.view.View;

/**
 * The check box of an app flagged for abnormal memory use: opens the abnormal-app screen for it
 * instead of checking it.
 */
class ExceptionClickListener implements View.OnClickListener {
	final ProcessListAdapter adapter;
	private final int position;

	ExceptionClickListener(ProcessListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity != null) {
			adapter.activity.startAbnormal(adapter.getProcess(position));
		}
	}
}
