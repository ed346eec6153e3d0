package com.alterel.util;

/**
 * Guards against double taps: a tap counts only when the last counted one is far enough back.
 * reset forgets the last tap, so the next one always counts.
 */
public class ClickTracker {
	private static final ClickTracker INSTANCE = new ClickTracker();
	private static final long MIN_INTERVAL = 500;
	private long lastClick = 0;

	public static ClickTracker getInstance() {
		return INSTANCE;
	}

	public synchronized void reset() {
		lastClick = 0;
	}

	/** Whether a tap now counts; a counted tap becomes the last one. */
	public synchronized boolean accept() {
		long now = System.currentTimeMillis();
		if (now - lastClick < MIN_INTERVAL) {
			return false;
		}
		lastClick = now;
		return true;
	}
}
