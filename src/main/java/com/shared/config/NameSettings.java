package com.shared.config;

/**
 * Name of the app's own folder on external storage, which the service clears of leftovers.
 */
public class NameSettings {

	public static String getRootDirName() {
		return "alterel_boost";
	}
}
