package com.alterel.util;

import android.util.Log;

/**
 * Writes a screen's lifecycle traces to the debug log under the screen's tag.
 */
public class LogHelper {

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
