package com.alterel.boost.powerengine.process.stats;

/**
 * One process of a battery stats snapshot: its package and the CPU time it has been active.
 */
public class ProcessInfo {
	public String processName;
	public String packageName;
	/** User plus system CPU time since the last charge, in milliseconds. */
	public long lastActiveTime;
}
