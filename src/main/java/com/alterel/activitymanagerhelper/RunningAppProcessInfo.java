package com.alterel.activitymanagerhelper;

import android.app.ActivityManager;

/**
 * A copy of one ActivityManager.RunningAppProcessInfo that the project's own code can fill and
 * pass around. pkgList, packageNames and pkgNames are the same package list under the names its
 * callers use.
 */
public class RunningAppProcessInfo {
	public String processName;
	public int pid;
	public int uid;
	public int importance;
	public int importanceReasonCode;
	public int lru;
	public String[] pkgList;
	public String[] packageNames;
	public String[] pkgNames;

	public RunningAppProcessInfo() {
	}

	public RunningAppProcessInfo(ActivityManager.RunningAppProcessInfo info) {
		processName = info.processName;
		pid = info.pid;
		uid = info.uid;
		importance = info.importance;
		importanceReasonCode = info.importanceReasonCode;
		lru = info.lru;
		pkgList = info.pkgList;
		packageNames = info.pkgList;
		pkgNames = info.pkgList;
	}
}
