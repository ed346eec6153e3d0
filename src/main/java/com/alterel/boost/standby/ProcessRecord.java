/*
 * Mutable snapshot of one process, filled by StandbyReporter's map builders and compared across
 * the two sources.
 */
package com.alterel.boost.standby;

class ProcessRecord {
	final StandbyReporter reporter;
	
	ProcessRecord(StandbyReporter reporter) {
		this.reporter = reporter;
	}
	
	public String processName;
	public int importance;
	public int pid;
	public int uid;
	public String[] pkgNames;
}
