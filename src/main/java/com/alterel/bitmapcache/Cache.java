package com.alterel.bitmapcache;

import android.content.Context;

import java.io.File;

/**
 * The folder that holds cached bitmaps, under the app's cache folder.
 */
class Cache {
	private static File dir = null;

	static synchronized void init(Context context) {
		dir = new File(context.getCacheDir(), "bitmapcache");
		dir.mkdirs();
	}

	static synchronized File getDir() {
		return dir;
	}
}
