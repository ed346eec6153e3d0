package com.alterel.dao;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When each app was first seen running, kept in the app's preferences.
 */
public class StartTimeDao {
	private static StartTimeDao instance = null;

	private final SharedPreferences prefs;

	private StartTimeDao(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("start_time", Context.MODE_PRIVATE);
	}

	public static synchronized StartTimeDao getInstance(Context context) {
		if (instance == null) {
			instance = new StartTimeDao(context);
		}
		return instance;
	}

	/** The first time the package was asked about; an unseen package is stamped now. */
	public synchronized long getFirstSeen(String pkgName) {
		long first = prefs.getLong(pkgName, 0);
		if (first == 0) {
			first = System.currentTimeMillis();
			prefs.edit().putLong(pkgName, first).apply();
		}
		return first;
	}
}
