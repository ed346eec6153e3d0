package com.alterel.ui.process;

import android.view.View;

/**
 * The add button of a row: puts the app on the white list, shows the row as added and tells the
 * listening screens that the white list changed.
 */
class AddClickListener implements View.OnClickListener {
	final ProcessAddMoreAdapter adapter;
	private final AppItem app;

	AddClickListener(ProcessAddMoreAdapter adapter, AppItem app) {
		this.adapter = adapter;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity.helper.add(app)) {
			app.addable = false;
			adapter.notifyDataSetChanged();
			adapter.requestWhiteList();
		}
	}
}
