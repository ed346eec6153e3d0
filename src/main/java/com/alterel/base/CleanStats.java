package com.alterel.base;

/**
 * Figures of the current junk clean, read by its result page: the size the clean set out to
 * free, the size it has freed so far, and the junk size last found.
 */
public class CleanStats {
	private static final CleanStats INSTANCE = new CleanStats();

	private long cleanSize = 0;
	private long cleanedSize = 0;
	private long junkSize = 0;

	public static CleanStats getInstance() {
		return INSTANCE;
	}

	/** Starts a clean of the given size; nothing is freed yet. */
	public synchronized void setCleanSize(long size) {
		cleanSize = size;
		cleanedSize = 0;
	}

	public synchronized long getCleanSize() {
		return cleanSize;
	}

	public synchronized void addCleanedSize(long size) {
		if (size > 0) {
			cleanedSize += size;
		}
	}

	public synchronized void recordJunkSize(long size) {
		junkSize = size;
	}
}
