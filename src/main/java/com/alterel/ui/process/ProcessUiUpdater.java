package com.alterel.ui.process;

/**
 * Keeps the app the watcher last reported launched, for the process screens.
 */
public class ProcessUiUpdater {

	private static ProcessUiUpdater instance = null;

	private String lastLaunched = null;

	public static synchronized ProcessUiUpdater getInstance() {
		if (instance == null) {
			instance = new ProcessUiUpdater();
		}
		return instance;
	}

	public synchronized void onAppLaunched(String packageName) {
		lastLaunched = packageName;
	}
}
