/*
 * Once, at construction, collects the package names of all activities that answer the home intent
 * (MAIN with the HOME category), then answers membership queries against that set. The set is
 * never refreshed afterward.
 */
package com.alterel.func.process;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;

/**
 * Launcher名称列表
 */
public class LauncherPackages {

	/**
	 * Launcher名称列表
	 */
	private collection.set.UniqueSet<String> launcherPackages = new collection.set.UniqueSet<String>();

	public LauncherPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		Intent intentHome = new Intent("android.intent.action.MAIN");
		intentHome.addCategory("android.intent.category.HOME");
		List<ResolveInfo> list = null;
		try {
			// A NoSuchFieldError from the query is swallowed and leaves list null, so the set
			// stays empty and isLauncher returns false for every name.
			list = pm.queryIntentActivities(intentHome,
					PackageManager.MATCH_DEFAULT_ONLY);
		} catch (NoSuchFieldError e) {
		}
		if (list == null || list.size() <= 0) {
		} else {
			for (ResolveInfo item : list) {
				// Entries with no activity info or an empty package name are skipped, and the
				// contains check keeps each package only once even when it exposes several home
				// activities.
				if (item.activityInfo != null
						&& !TextUtils.isEmpty(item.activityInfo.packageName)) {
					if (launcherPackages.contains(item.activityInfo.packageName)) {
					} else {
						launcherPackages.add(item.activityInfo.packageName);
					}
				}
			}
		}
	}

	/**
	 * 判断packageName是不是Launcher
	 * 
	 * @param packageName
	 * @return true 则是， 否则不是
	 */
	public boolean isLauncher(String packageName) {
		return launcherPackages.contains(packageName);
	}
}
