package com.alterel.ui.process;

import com.alterel.func.process.ProcessModel;

/**
 * What the item menu of the process list does on the screen: ignore an app (kept from cleaning)
 * or open its abnormal-app page.
 */
class ItemActionListener {
	final ProcessManagerActivity activity;

	ItemActionListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	void onIgnore(ProcessModel process, int position) {
		activity.removeProcess(process, position);
	}

	void onDetail(ProcessModel process) {
		activity.startAbnormal(process);
	}
}
