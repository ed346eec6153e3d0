package com.alterel.share;

import android.content.Context;

import java.io.File;

/**
 * Deletes the pictures a share wrote to the app's cache folder ("share"), once the screen that
 * shared is gone.
 */
public class ShareCleaner {
	public static void release(Context context) {
		File dir = new File(context.getCacheDir(), "share");
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
