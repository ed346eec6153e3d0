package com.alterel.ui.process;

import android.view.View;

/**
 * The remove button of a white list row: asks the screen, through the adapter's handler
 * (message 1, section and child as arguments), to take the entry off the white list.
 */
class RemoveClickListener implements View.OnClickListener {
	final ProcessWhiteListAdapter adapter;
	private final int section;
	private final int child;

	RemoveClickListener(ProcessWhiteListAdapter adapter, int section, int child) {
		this.adapter = adapter;
		this.section = section;
		this.child = child;
	}

	@Override
	public void onClick(View v) {
		if (adapter.handler != null) {
			adapter.handler.sendMessage(adapter.handler.obtainMessage(1, section, child));
		}
	}
}
