package com.alterel.helper;

import android.os.Environment;

/**
 * Tells whether the external storage can be scanned.
 */
public class StorageChecker {

	/**
	 * True when the external storage is mounted; with readOnlyAllowed also when it is mounted
	 * read-only.
	 */
	public static boolean isReady(boolean readOnlyAllowed) {
		String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state)
				|| (readOnlyAllowed && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
	}
}
