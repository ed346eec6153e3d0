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

	/**
	 * Checks the program (version.ini) and then the data files (data version.ini); it stops
	 * before the data files when the program is current.
	 */
	private static final int MODE_ALL = 1;
	/** Checks the data files alone. */
	private static final int MODE_DATA = 3;

	public static void run() {
		BackgroundThread.post(new Runnable() {
			@Override
			public void run() {
				UpdateCheck check = new UpdateCheck(MODE_ALL);
				check.run();
				UpdateInfo info = check.getUpdateInfo();
				if (check.getErrorCode() == 0 && info != null && info.updateType == 5) {
					check = new UpdateCheck(MODE_DATA);
					check.run();
					info = check.getUpdateInfo();
				}
				if (check.getErrorCode() == 0 && info != null && info.fileIds != null && !info.fileIds.isEmpty()) {
					UpdateData data = new UpdateData();
					data.setIniFiles(check.getDataVersionIni(), check.getDataInfoIni());
					data.run();
				}
			}
		});
	}
}
