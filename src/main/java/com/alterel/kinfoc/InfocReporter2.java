package com.alterel.kinfoc;

/**
 * Holds the user's choice whether usage reports may be made, and lets the IPC service wait for the
 * report being written by InfocReporter3 to finish.
 */
public class InfocReporter2 {

	private static InfocReporter2 instance = null;
	private static volatile boolean reportAllowed = true;

	public static synchronized InfocReporter2 getInstance() {
		if (instance == null) {
			instance = new InfocReporter2();
		}
		return instance;
	}

	public static void setReportAllowed(boolean allowed) {
		reportAllowed = allowed;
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
