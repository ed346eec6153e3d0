package com.alterel.ui.process;

/**
 * Told by the memory gauge of the process screen when its count has finished: the button and the
 * freeable figure are brought up to date.
 */
class CpuTempCallback {
	final ProcessManagerActivity activity;

	CpuTempCallback(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	void onGaugeFinished() {
		if (!activity.isFinishing()) {
			activity.updateHeader();
		}
	}
}
