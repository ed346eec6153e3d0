package com.alterel.func.process;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers when each app was last brought to the front, as the watcher reports launches.
 */
public class ProcessLaunchTracker {

	private static ProcessLaunchTracker instance = null;

	private final Map<String, Long> launchTimes = new HashMap<String, Long>();

	public static synchronized ProcessLaunchTracker getInstance() {
		if (instance == null) {
			instance = new ProcessLaunchTracker();
		}
		return instance;
	}

	public synchronized void onAppLaunched(String packageName) {
		if (packageName != null) {
			launchTimes.put(packageName, SystemClock.elapsedRealtime());
		}
	}
}
