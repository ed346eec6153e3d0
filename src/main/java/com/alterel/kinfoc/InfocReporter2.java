package com.alterel.kinfoc;

import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Holds the user's choice whether usage reports may be made, and lets the IPC service wait for the
 * report being written by InfocReporter3 to finish.
 */
public class InfocReporter2 {

	private static InfocReporter2 instance = null;
	/** The user's choice; null until it is first read from the settings or set. */
	private static volatile Boolean reportAllowed = null;

	public static synchronized InfocReporter2 getInstance() {
		if (instance == null) {
			instance = new InfocReporter2();
		}
		return instance;
	}

	public static void setReportAllowed(boolean allowed) {
		reportAllowed = allowed;
	}

	public static boolean isReportAllowed() {
		Boolean allowed = reportAllowed;
		if (allowed == null) {
			allowed = AppSettings.getInstance(MoSecurityApplication.getInstance()).isAllowedReportInfo();
			reportAllowed = allowed;
		}
		return allowed;
	}

	/**
	 * InfocReporter3 writes each report under its own lock, so holding that lock waits out a write
	 * in progress.
	 */
	public void flush() {
		InfocReporter3 reporter = InfocReporter3.getInstance();
		synchronized (reporter) {
			// Nothing more to do: the write in progress has ended once the lock is held.
		}
	}
}
