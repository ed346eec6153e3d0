package com.alterel.watcher;

/**
 * How the CPU monitor paces itself: the seconds between process scans while the screen is off,
 * and the seconds before checks restart once the policy is applied.
 */
class MonitorPolicy {
	final int scanInterval;
	final int startDelay;

	MonitorPolicy(int scanInterval, int startDelay) {
		this.scanInterval = scanInterval;
		this.startDelay = startDelay;
	}
}
