package com.alterel.functionactivity;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Works out how full the system, internal and card storage are, in percent, off the UI thread,
 * then lets the junk page check the system figure against its threshold.
 */
class LoadJunkThread extends Thread {
	final JunkManagerActivity activity;

	LoadJunkThread(JunkManagerActivity activity) {
		super("LoadJunkThread");
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.systemPercent = usedPercent(Environment.getRootDirectory());
		activity.internalPercent = usedPercent(Environment.getDataDirectory());
		activity.sdCardPercent = usedPercent(Environment.getExternalStorageDirectory());
		activity.checkSystemThreshold();
	}

	/** Used share of the storage holding the folder, 0 when it can't be read. */
	static int usedPercent(File dir) {
		try {
			StatFs fs = new StatFs(dir.getPath());
			long total = fs.getTotalBytes();
			if (total <= 0) {
				return 0;
			}
			return (int) ((total - fs.getAvailableBytes()) * 100 / total);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}
