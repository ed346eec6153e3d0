package com.alterel.ui.process;

import com.alterel.boost.boostengine.clean.CleanListener;
import com.alterel.func.process.MemoryInfo;

/**
 * The clean of the checked apps has run: the memory figures used by the next screens are read
 * again.
 */
class CleanResultListener implements CleanListener {
	final ProcessManagerActivity activity;

	CleanResultListener(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTaskFinished(int taskId) {
		activity.killer.usedPercent = MemoryInfo.getUsedPercent();
	}

	@Override
	public void onTaskProgress(int taskId, Object obj) {
	}

	@Override
	public void onTaskError(int taskId, Object obj) {
	}
}
