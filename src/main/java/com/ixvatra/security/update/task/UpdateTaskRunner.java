package com.ixvatra.security.update.task;

import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.update.UpdateCheck;

/**
 * Runs, in the service process, the check for a newer program and newer data files on the
 * background thread.
 */
public class UpdateTaskRunner {

	/** Checks both the program (version.ini) and the data files (data version.ini). */
	private static final int MODE_ALL = 1;

	public static void run() {
		BackgroundThread.post(new UpdateCheck(MODE_ALL));
	}
}
