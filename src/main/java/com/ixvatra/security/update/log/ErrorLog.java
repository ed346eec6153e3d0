package com.ixvatra.security.update.log;

import android.util.Log;

/**
 * Writes the update's errors to the log under the tag "UpdateError".
 */
public class ErrorLog {
	private static final ErrorLog INSTANCE = new ErrorLog();

	public static ErrorLog getInstance() {
		return INSTANCE;
	}

	public void logError(String message) {
		Log.e("UpdateError", message);
	}
}
