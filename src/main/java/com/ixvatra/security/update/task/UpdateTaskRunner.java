package com.ixvatra.security.update.task;

import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.update.UpdateCheck;
import com.ixvatra.security.update.UpdateData;
import com.ixvatra.security.update.UpdateInfo;

/**
 * Runs, in the service process, the check for a newer program and newer data files on the
 * background thread, then downloads and puts in place the data files the check found newer.
 */
public class UpdateTaskRunner {

	/** Checks both the program (version.ini) and the data files (data version.ini). */
	private static final int MODE_ALL = 1;

	public static void run() {
		BackgroundThread.post(new Runnable() {
			@Override
			public void run() {
				UpdateCheck check = new UpdateCheck(MODE_ALL);
				check.run();
				UpdateInfo info = check.getUpdateInfo();
				if (check.getErrorCode() == 0 && info != null && info.fileIds != null && !info.fileIds.isEmpty()) {
					UpdateData data = new UpdateData();
					data.setIniFiles(check.getDataVersionIni(), check.getDataInfoIni());
					data.run();
				}
			}
		});
	}
}
