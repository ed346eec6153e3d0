package com.alterel.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvatra.security.MoSecurityApplication;

/**
 * Adds up, in seconds, the time spent on screens whose use is counted: the junk pages (standard
 * and advanced) and the process white list. The totals are kept in preferences.
 */
public class UsageStatsModel {
	private static UsageStatsModel instance = null;

	public static synchronized UsageStatsModel getInstance() {
		if (instance == null) {
			instance = new UsageStatsModel();
		}
		return instance;
	}

	public void addDuration(int seconds) {
		add("whitelist_use_time", seconds);
	}

	public void addStandardUseTime(int seconds) {
		add("junk_standard_use_time", seconds);
	}

	public void addAdvancedUseTime(int seconds) {
		add("junk_advanced_use_time", seconds);
	}

	/** Negative spans (a clock set back) are not counted. */
	private synchronized void add(String key, int seconds) {
		if (seconds <= 0) {
			return;
		}
		SharedPreferences prefs = MoSecurityApplication.getInstance().getSharedPreferences("usage_stats", Context.MODE_PRIVATE);
		prefs.edit().putLong(key, prefs.getLong(key, 0) + seconds).apply();
	}
}
