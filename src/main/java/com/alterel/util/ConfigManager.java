package com.alterel.util;

/**
 * The process-wide configuration holder that scanners take their settings from.
 */
public class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();

	public static ConfigManager getInstance() {
		return instance;
	}
}
