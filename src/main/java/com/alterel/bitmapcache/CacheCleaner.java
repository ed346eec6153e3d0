package com.alterel.bitmapcache;

import java.io.File;

/**
 * Deletes cached bitmap files: clean() those older than a week, release() all of them.
 */
public class CacheCleaner {

	private static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

	private static CacheCleaner instance = null;

	private CacheCleaner() {
	}

	public static synchronized CacheCleaner getInstance() {
		if (instance == null) {
			instance = new CacheCleaner();
		}
		return instance;
	}

	/**
	 * Runs done, when given, after the pass.
	 */
	public void clean(Runnable done) {
		deleteFiles(System.currentTimeMillis() - MAX_AGE);
		if (done != null) {
			done.run();
		}
	}

	public void release() {
		deleteFiles(Long.MAX_VALUE);
	}

	private synchronized void deleteFiles(long olderThan) {
		File dir = Cache.getDir();
		File[] files = (dir == null) ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile() && file.lastModified() < olderThan) {
				file.delete();
			}
		}
	}
}
