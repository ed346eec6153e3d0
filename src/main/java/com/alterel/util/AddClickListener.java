package com.alterel.util;

import android.os.SystemClock;

import com.alterel.security.debug.DebugLog;

/**
 * Times a junk scan: begin when it starts, end when its results are listed; the time taken goes
 * to the debug log. reset forgets a scan that was started.
 */
public class AddClickListener {
	private static long start = 0;

	public static synchronized void begin() {
		start = SystemClock.elapsedRealtime();
	}

	public static synchronized void end() {
		if (start != 0) {
			DebugLog.logDebug("junk scan took " + (SystemClock.elapsedRealtime() - start) + " ms");
			start = 0;
		}
	}

	public static synchronized void reset() {
		start = 0;
	}
}
