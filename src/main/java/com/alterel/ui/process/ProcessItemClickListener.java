package com.alterel.ui.process;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a row of the process list: the row's app gets the item actions.
 */
class ProcessItemClickListener implements AdapterView.OnItemClickListener {
	final ProcessManagerActivity activity;

	ProcessItemClickListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.listAdapter != null && position < activity.listAdapter.getCount()) {
			activity.clickHandler.handleItemClick(activity.listAdapter.getProcess(position), view, position,
					activity.dismissTouchListener);
		}
	}
}
