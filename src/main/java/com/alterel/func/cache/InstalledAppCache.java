package com.alterel.func.cache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.HashSet;
import java.util.Set;

/**
 * The names of the installed packages, read again when older than a minute.
 */
public class InstalledAppCache {
	static final long MAX_AGE = 60 * 1000;

	private static InstalledAppCache instance = null;

	private Set<String> all;
	private Set<String> user;
	private long loadedAt;

	public static synchronized InstalledAppCache getInstance() {
		if (instance == null) {
			instance = new InstalledAppCache();
		}
		return instance;
	}

	/** A copy: every package, or without system apps unless includeSystem. */
	public synchronized Set<String> getPackageNames(PackageManager pm, boolean includeSystem) {
		if (all == null || SystemClock.elapsedRealtime() - loadedAt > MAX_AGE) {
			all = new HashSet<String>();
			user = new HashSet<String>();
			for (PackageInfo info : pm.getInstalledPackages(0)) {
				all.add(info.packageName);
				if (info.applicationInfo == null || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					user.add(info.packageName);
				}
			}
			loadedAt = SystemClock.elapsedRealtime();
		}
		return new HashSet<String>(includeSystem ? all : user);
	}
}
