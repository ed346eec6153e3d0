/*
 * Runnable that kills one package's background processes, catching and printing any Throwable. The
 * body is the same as CpuKillTask, and it is posted from the frequent-start path.
 */
package com.alterel.process.abnormaldetection;

import com.alterel.func.process.ProcessKiller;

final class ProcessKillTask implements Runnable {
	final String packageName;

	ProcessKillTask(String packageName) {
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
