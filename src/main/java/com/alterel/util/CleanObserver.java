package com.alterel.util;

import java.util.List;

/**
 * Follows a deletion of junk paths: it carries the mode and limits of the clean and is told about
 * every file deleted.
 */
public interface CleanObserver {

	/** Option bits of the clean (1 sorted, 2 report). */
	int getFlags();

	/** Delete mode bits: 1 empties folders, 2 deletes only deletable paths. */
	int getExtraFlags();

	int getProgress();

	/** Names left out of the clean. */
	List<String> getNames();

	/** Paths the clean covers. */
	List<String> getPaths();

	void onFileDeleted(String path, long size);

	void setLimits(int minSize, int maxSize, int minCount, int maxCount, int limit);
}
