package com.alterel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alterel.boost.R;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Counts how often each feature (by its report id) has done its job, kept in preferences, and
 * gives the share text that tells that count.
 */
public class UsageReporter {
	private static final String PREFS = "usage_reports";

	public static void report(int id) {
		SharedPreferences prefs = prefs();
		prefs.edit().putInt(key(id), prefs.getInt(key(id), 0) + 1).apply();
	}

	public static int getCount(int id) {
		return prefs().getInt(key(id), 0);
	}

	/** The share text for a feature, or null before it has been used. */
	public static String getShareText(int id) {
		int count = getCount(id);
		if (count <= 0) {
			return null;
		}
		return MoSecurityApplication.getInstance().getString(R.string.usage_share_text, count);
	}

	private static String key(int id) {
		return "count_" + id;
	}

	private static SharedPreferences prefs() {
		return MoSecurityApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
