package com.alterel.func.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the list of installed packages from the PackageManager, so screens and scanners do not
 * each ask for it. load() fills it at start-up off the main thread; a list older than a minute is
 * read again, so installs and removals show up.
 */
public class PackageCache {
	private static final long MAX_AGE = 60 * 1000;

	private static PackageCache instance;

	private List<PackageInfo> packages = null;
	private long loadedAt = 0;

	public static synchronized PackageCache getInstance() {
		if (instance == null) {
			instance = new PackageCache();
		}
		return instance;
	}

	/**
	 * Reads the installed packages in the background.
	 */
	public void load() {
		new Thread("PackageCache") {
			@Override
			public void run() {
				reload();
			}
		}.start();
	}

	/**
	 * A copy of the installed packages, or null when the PackageManager gives none.
	 */
	public List<PackageInfo> getInstalledPackages() {
		List<PackageInfo> list;
		synchronized (this) {
			list = packages;
			if (list == null || SystemClock.elapsedRealtime() - loadedAt > MAX_AGE) {
				list = null;
			}
		}
		if (list == null) {
			list = reload();
		}
		return list == null ? null : new ArrayList<PackageInfo>(list);
	}

	public List<PackageInfo> getPackages() {
		return getInstalledPackages();
	}

	/**
	 * The installed packages by package name, or null when there are none.
	 */
	public Map<String, PackageInfo> getInstalledPackageMap() {
		List<PackageInfo> list = getInstalledPackages();
		if (list == null) {
			return null;
		}
		Map<String, PackageInfo> map = new HashMap<String, PackageInfo>();
		for (PackageInfo info : list) {
			if (info != null && info.packageName != null) {
				map.put(info.packageName, info);
			}
		}
		return map;
	}

	/**
	 * The PackageManager can throw when the list is too large for one binder call; the old list
	 * then stays.
	 */
	private List<PackageInfo> reload() {
		Context context = MoSecurityApplication.getInstance();
		List<PackageInfo> list = null;
		try {
			PackageManager pm = context.getPackageManager();
			list = pm.getInstalledPackages(0);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		synchronized (this) {
			if (list != null) {
				packages = list;
				loadedAt = SystemClock.elapsedRealtime();
			}
			return packages;
		}
	}
}
