package com.alterel.kinfoc;

import android.content.Context;

import java.io.File;

/**
 * Tells whether reports kept by InfocReporter3 (files/infoc/reports.log) are waiting.
 */
public class SyncChecker {

	public static boolean check(Context context) {
		if (context == null) {
			return false;
		}
		File log = new File(new File(context.getFilesDir(), "infoc"), "reports.log");
		return log.length() > 0;
	}
}
