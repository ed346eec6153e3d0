package com.alterel.ui.process;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.func.cache.AppNameCache;
import com.alterel.func.process.ProcessKiller;

import java.util.List;

/**
 * Loads the names of the running apps in the background, so the list shows them as soon as the
 * scan ends.
 */
class ProcessLoadRunnable implements Runnable {
	final ProcessManagerActivity activity;

	ProcessLoadRunnable(ProcessManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		List<RunningAppProcessInfo> processes = ProcessKiller.getRunningProcesses();
		if (processes == null) {
			return;
		}
		for (RunningAppProcessInfo process : processes) {
			if (process.packageNames != null && process.packageNames.length > 0) {
				AppNameCache.getInstance().getAppName(process.packageNames[0], null);
			}
		}
	}
}
