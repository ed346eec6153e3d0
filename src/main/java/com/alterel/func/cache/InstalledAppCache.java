package com.alterel.func.cache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The names of the installed packages, from the PackageCache (read again when older than a
 * minute).
 */
public class InstalledAppCache {
	private static InstalledAppCache instance = null;

	public static synchronized InstalledAppCache getInstance() {
		if (instance == null) {
			instance = new InstalledAppCache();
		}
		return instance;
	}

	/** Every package, or without system apps unless includeSystem. */
	public Set<String> getPackageNames(PackageManager pm, boolean includeSystem) {
		Set<String> names = new HashSet<String>();
		List<PackageInfo> packages = PackageCache.getInstance().getInstalledPackages();
		if (packages != null) {
			for (PackageInfo info : packages) {
				if (includeSystem || info.applicationInfo == null
						|| (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					names.add(info.packageName);
				}
			}
		}
		return names;
	}
}
