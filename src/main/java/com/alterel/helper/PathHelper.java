package com.alterel.helper;

import android.os.Environment;

/**
 * Brings the different names of the primary storage ("/sdcard", "/mnt/sdcard",
 * "/storage/emulated/0") to the one the system reports, so paths can be compared.
 */
public class PathHelper {
	private static final String[] ALIASES = {"/sdcard", "/mnt/sdcard", "/storage/emulated/0", "/storage/sdcard0"};

	public static String convertPath(String path) {
		if (path == null) {
			return null;
		}
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (path.startsWith(root)) {
			return path;
		}
		for (String alias : ALIASES) {
			if (path.equals(alias) || path.startsWith(alias + "/")) {
				return root + path.substring(alias.length());
			}
		}
		return path;
	}
}
