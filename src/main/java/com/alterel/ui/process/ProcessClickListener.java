package com.alterel.ui.process;

import android.widget.CheckBox;
import android.view.View;

import com.alterel.func.process.ProcessModel;

/**
 * The check box of a running app: asks the screen to check or uncheck it.
 */
class ProcessClickListener implements View.OnClickListener {
	final ProcessListAdapter adapter;
	private final ProcessModel process;
	private final CheckBox checkBox;
	private final int position;

	ProcessClickListener(ProcessListAdapter adapter, ProcessModel process, CheckBox checkBox, int position) {
		this.adapter = adapter;
		this.process = process;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity != null && process != null) {
			adapter.activity.setItemChecked(position, checkBox.isChecked());
		}
	}
}
