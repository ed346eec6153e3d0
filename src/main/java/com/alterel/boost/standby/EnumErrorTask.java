/*
 * Runnable posted by scheduleErrorReport that keeps an errcheck code and an amtype and passes both
 * to reportEnumError when run.
 */
package com.alterel.boost.standby;

class EnumErrorTask implements Runnable {
	final StandbyReporter reporter;
	final int errCheck;
	final int amType;
	
	EnumErrorTask(StandbyReporter reporter, int errCheck, int amType) {
		this.reporter = reporter;
		this.errCheck = errCheck;
		this.amType = amType;
	}
	
	@Override
	public void run() {
		reporter.reportEnumError(errCheck, amType);
	}
}
