package com.alterel.base;

import android.util.Log;

/**
 * Debug log of the quick tools; a line shows only when the tag is made loggable
 * (adb shell setprop log.tag.QuickTool DEBUG).
 */
public class DebugLog {
	private static final String TAG = "QuickTool";

	public static void log(String msg) {
		if (Log.isLoggable(TAG, Log.DEBUG)) {
			Log.d(TAG, msg);
		}
	}
}
