package com.alterel.func.process;

import com.alterel.watcher.AbnormalCpuApp;

/**
 * What the user did with an app caught using too much CPU (behavior), and when. Kept by
 * CpuOptionHistoryCache.
 */
public class CpuOptionRecord {
	private AbnormalCpuApp app;
	private int behavior;
	private final long time = System.currentTimeMillis();

	public void setApp(AbnormalCpuApp app) {
		this.app = app;
	}

	public void setBehavior(int behavior) {
		this.behavior = behavior;
	}

	public String getPkgName() {
		if (app == null) {
			return null;
		}
		return app.pkgName != null ? app.pkgName : app.packageName;
	}

	public int getCpuUsage() {
		return app == null ? 0 : app.cpuUsage;
	}

	public int getBehavior() {
		return behavior;
	}

	public long getTime() {
		return time;
	}
}
