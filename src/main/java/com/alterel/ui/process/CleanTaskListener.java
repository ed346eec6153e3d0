package com.alterel.ui.process;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.watcher.WatcherServiceManager;

/**
 * One app of the process list was stopped: the memory watch starts over from the new figure.
 */
class CleanTaskListener implements CleanListener {
	final ProcessManagerActivity activity;

	CleanTaskListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskFinished(int taskId) {
		WatcherServiceManager.getInstance().resetWatch();
	}

	@Override
	public void onTaskProgress(int taskId, Object obj) {
	}

	@Override
	public void onTaskError(int taskId, Object obj) {
	}
}
