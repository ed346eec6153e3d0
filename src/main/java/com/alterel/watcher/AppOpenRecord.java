package com.alterel.watcher;

/**
 * One stretch of an app in the foreground: when it started and how long it lasted (0 while it
 * is still open).
 */
public class AppOpenRecord {
	public final String packageName;
	public final long startTime;
	public long durationMs;

	AppOpenRecord(String packageName, long startTime) {
		this.packageName = packageName;
		this.startTime = startTime;
	}
}
