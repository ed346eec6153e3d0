/*
 * Runnable that kills one package's background processes. Any Throwable is caught and printed, so
 * a failure does not reach the handler thread running it.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.func.process.ProcessKiller;

final class CpuKillTask implements Runnable {
	final String packageName;

	CpuKillTask(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public void run() {
		try {
			ProcessKiller.killBackgroundProcess(packageName);
		} catch(Throwable e) {
            e.printStackTrace();
        }
	}
}
