package com.alterel.ui.process;

import com.alterel.func.process.ProcessModel;

/**
 * The visual part of a clean on the process screen: each app left on the list (the checked ones)
 * is counted as freed and recorded, the list empties, and the result page shows.
 */
class DelayedCleanRunnable implements Runnable {
	final ProcessManagerActivity activity;

	DelayedCleanRunnable(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || activity.listAdapter == null) {
			return;
		}
		activity.memStats.reset();
		for (int i = activity.listAdapter.getCount() - 1; i >= 0; i--) {
			ProcessModel process = activity.listAdapter.getProcess(i);
			if (process != null && process.isChecked()) {
				activity.memStats.addFreed(process.getMemSize());
				activity.memStats.commit();
				process.setState(2, 2);
				activity.killer.record(process);
			}
		}
		activity.listAdapter.clearProcesses();
		activity.remainingCount = 0;
		activity.showResult(true);
	}
}
