/*
 * Runnable posted by StandbyReporter.scheduleCheck that runs checkProcesses on execution.
 */
package com.alterel.boost.standby;

class CheckTask implements Runnable {
	final StandbyReporter reporter;
	
	CheckTask(StandbyReporter reporter) {
		this.reporter = reporter;
	}
	
	@Override
	public void run() {
		reporter.checkProcesses();
	}
}
