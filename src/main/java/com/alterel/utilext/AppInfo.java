package com.alterel.utilext;

/**
 * How an app was used, as the process scan receives it: when it was last opened, how often and
 * for how long in all.
 */
public class AppInfo {
	private String packageName;
	private long lastOpenTime;
	private int totalOpenCount;
	private long totalOpenTime;

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setLastOpenTime(long lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public void setTotalOpenCount(int totalOpenCount) {
		this.totalOpenCount = totalOpenCount;
	}

	public void setTotalOpenTime(long totalOpenTime) {
		this.totalOpenTime = totalOpenTime;
	}
}
