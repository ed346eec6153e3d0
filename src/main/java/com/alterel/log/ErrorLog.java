package com.alterel.log;

import android.util.Log;

/**
 * Writes error lines (bad or unparsable data met while scanning) to the system log.
 */
public class ErrorLog {
	private static final String TAG = "ErrorLog";

	public static void log(String msg) {
		Log.e(TAG, msg);
	}
}
