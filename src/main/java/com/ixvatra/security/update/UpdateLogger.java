package com.ixvatra.security.update;

import android.util.Log;

/**
 * Writes the update checks' traces to the log under the tag "Update".
 */
public class UpdateLogger {
	private static final String TAG = "Update";
	private static final UpdateLogger INSTANCE = new UpdateLogger();

	public static UpdateLogger getInstance() {
		return INSTANCE;
	}

	public void log(String message) {
		Log.d(TAG, message);
	}

	public void debug(String message) {
		Log.d(TAG, message);
	}

	public void info(String message) {
		Log.i(TAG, message);
	}
}
