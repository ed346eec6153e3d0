package com.alterel.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The junk categories and packages the user locked against cleaning. A locked item is still
 * shown but starts unchecked.
 */
public class JunkLockedDaoImp {
	private static final String PREFS = "junk_locked";

	private final SharedPreferences prefs;

	public JunkLockedDaoImp(Context context) {
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * True when the user locked the category; unless userOnly, a lock that came with the cloud
	 * rules counts too.
	 */
	public boolean isLockedCategory(int category, boolean userOnly) {
		return isLocked("category_" + category, userOnly);
	}

	public boolean isLockedPackage(String packageName, boolean userOnly) {
		return packageName != null && isLocked("package_" + packageName, userOnly);
	}

	private boolean isLocked(String key, boolean userOnly) {
		return prefs.getBoolean(key, false) || (!userOnly && prefs.getBoolean("cloud_" + key, false));
	}
}
