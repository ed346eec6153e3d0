package com.alterel.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small settings file of the UI side: the build version last seen by the IPC version check, the
 * upgrade flag that check raises, junk-usage threshold hits and the times and flags of the main
 * page dialogs.
 */
public class IpcVersionStore {

	private static final String PREFS_NAME = "ipc_version_store";
	private static final int DEFAULT_THRESHOLD = 80;

	private static IpcVersionStore instance = null;

	private final SharedPreferences prefs;

	private IpcVersionStore(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static synchronized IpcVersionStore getInstance(Context context) {
		if (instance == null) {
			instance = new IpcVersionStore(context);
		}
		return instance;
	}

	public int getStoredVersion() {
		return prefs.getInt("stored_version", 0);
	}

	/**
	 * Storing a version other than a non-zero earlier one raises the upgrade flag.
	 */
	public void setStoredVersion(int version) {
		int old = getStoredVersion();
		SharedPreferences.Editor editor = prefs.edit().putInt("stored_version", version);
		if (old != 0 && old != version) {
			editor.putBoolean("version_upgraded", true);
		}
		editor.apply();
	}

	public boolean isVersionUpgraded() {
		return prefs.getBoolean("version_upgraded", false);
	}

	public void setVersionUpgraded(boolean upgraded) {
		prefs.edit().putBoolean("version_upgraded", upgraded).apply();
	}

	public long getLastHomeAppReportTime() {
		return prefs.getLong("last_home_app_report_time", 0);
	}

	public void setLastHomeAppReportTime(long time) {
		prefs.edit().putLong("last_home_app_report_time", time).apply();
	}

	public long getLastSpaceDialogTime() {
		return prefs.getLong("last_space_dialog_time", 0);
	}

	public void setLastSpaceDialogTime(long time) {
		prefs.edit().putLong("last_space_dialog_time", time).apply();
	}

	/**
	 * Junk-usage percent at which the main page counts a hit; 80 until raised.
	 */
	public int getThreshold() {
		return prefs.getInt("junk_threshold", DEFAULT_THRESHOLD);
	}

	public void setThreshold(int threshold) {
		prefs.edit().putInt("junk_threshold", threshold).apply();
	}

	public int getHitCount() {
		return prefs.getInt("junk_threshold_hits", 1);
	}

	public void setHitCount(int count) {
		prefs.edit().putInt("junk_threshold_hits", count).apply();
	}

	/**
	 * The rate dialog is offered until it has been dismissed once.
	 */
	public void recordBoostDialogDismissed() {
		prefs.edit().putBoolean("rate_dialog_dismissed", true).apply();
	}

	public boolean isRateDialogDisabled() {
		return prefs.getBoolean("rate_dialog_dismissed", false);
	}

	public void recordStorageClicked() {
		prefs.edit().putInt("storage_clicks", prefs.getInt("storage_clicks", 0) + 1).apply();
	}
}
