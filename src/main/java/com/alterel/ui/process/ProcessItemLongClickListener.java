package com.alterel.ui.process;

import android.view.View;
import android.widget.AdapterView;

import com.alterel.func.process.ProcessModel;

/**
 * A long press on a row of the process list: the app goes on the ignore list.
 */
class ProcessItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ProcessManagerActivity activity;

	ProcessItemLongClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.cleaning || activity.listAdapter == null || position >= activity.listAdapter.getCount()) {
			return false;
		}
		ProcessModel process = activity.listAdapter.getProcess(position);
		if (process == null) {
			return false;
		}
		activity.removeProcess(process, position);
		return true;
	}
}
