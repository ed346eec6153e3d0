package com.alterel.prefs;

/**
 * Holds the single AppSettings, built on first use with the context that getInstance stored.
 */
class AppSettingsHolder {
	static final AppSettings INSTANCE = new AppSettings(AppSettings.appContext);
}
