package com.alterel.watcher;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alterel.dao.AppInfoDao;
import com.alterel.model.AppInfo;
import com.ixvatra.security.MoSecurityApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory copy of the recorded app usage (AppInfoDao), kept to the apps still installed.
 */
public class AppInfoCache {

	private static AppInfoCache instance = null;

	private final Map<String, AppInfo> infos = new HashMap<String, AppInfo>();
	private boolean loaded = false;

	public static synchronized AppInfoCache getInstance() {
		if (instance == null) {
			instance = new AppInfoCache();
		}
		return instance;
	}

	/** The cached record of the package; null when it has none. Loads the cache on first use. */
	public synchronized AppInfo get(String packageName) {
		if (!loaded) {
			refresh(MoSecurityApplication.getInstance().getPackageManager(), false);
		}
		return infos.get(packageName);
	}

	/** Reloads from the store when forced or not yet loaded, dropping apps no longer installed. */
	public synchronized void refresh(PackageManager pm, boolean force) {
		if (loaded && !force) {
			return;
		}
		Map<String, AppInfo> all = AppInfoDao.getInstance(MoSecurityApplication.getInstance()).getAll();
		infos.clear();
		List<PackageInfo> installed = pm.getInstalledPackages(0);
		for (PackageInfo pkg : installed) {
			AppInfo info = all.get(pkg.packageName);
			if (info != null) {
				infos.put(pkg.packageName, info);
			}
		}
		loaded = true;
	}
}
