package com.alterel.base;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the secondary storage roots (SD cards) the system lists in SECONDARY_STORAGE; the primary
 * external storage is not among them.
 */
public class StorageUtils {

	/** Each mounted secondary root once, in the system's order. */
	public List<String> getStoragePaths() {
		List<String> paths = new ArrayList<String>();
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (TextUtils.isEmpty(secondary)) {
			return paths;
		}
		String primary = Environment.getExternalStorageDirectory().getAbsolutePath();
		for (String path : secondary.split(File.pathSeparator)) {
			File root = new File(path);
			if (!TextUtils.isEmpty(path) && !path.equals(primary) && root.isDirectory() && root.canRead() && !paths.contains(path)) {
				paths.add(path);
			}
		}
		return paths;
	}
}
