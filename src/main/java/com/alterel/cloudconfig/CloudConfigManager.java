package com.alterel.cloudconfig;

/**
 * Prepares the cloud settings in a process: init reads the settings file once at start, so that
 * the first lookup does not wait for it; reset drops the manager when a screen that used it ends.
 */
public class CloudConfigManager {

	private static CloudConfigManager instance = null;

	private boolean initialized = false;

	public static synchronized CloudConfigManager getInstance() {
		if (instance == null) {
			instance = new CloudConfigManager();
		}
		return instance;
	}

	public synchronized void init() {
		if (!initialized) {
			CloudConfig.getInstance().getCloudConfigValue("process_settings", "process_cpu_high", null);
			initialized = true;
		}
	}

	public static synchronized void reset() {
		instance = null;
	}
}
