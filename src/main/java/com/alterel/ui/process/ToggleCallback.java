package com.alterel.ui.process;

/**
 * Applies a check-box change on the process list once it is confirmed.
 */
class ToggleCallback implements Runnable {
	final ProcessManagerActivity activity;
	private final int position;
	private final boolean checked;

	ToggleCallback(ProcessManagerActivity activity, int position, boolean checked) {
		this.activity = activity;
		this.position = position;
		this.checked = checked;
	}

	@Override
	public void run() {
		activity.applyToggle(position, checked);
	}
}
