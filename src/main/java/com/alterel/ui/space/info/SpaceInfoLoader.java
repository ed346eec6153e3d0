package com.alterel.ui.space.info;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.Map;

/**
 * Reads the storage volumes: key 1 the internal data storage, key 3 the shared (external)
 * storage, key 4 a removable card when the shared storage is one.
 */
public class SpaceInfoLoader {
	public static final int KEY_INTERNAL = 1;
	public static final int KEY_EXTERNAL = 3;
	public static final int KEY_SDCARD = 4;

	/**
	 * Fills the map; the shared storage only when asked. Returns the key of the storage the
	 * phone's space depends on, the internal one.
	 */
	public static int load(Map<Integer, SpaceInfo> infos, boolean withExternal) {
		put(infos, KEY_INTERNAL, Environment.getDataDirectory());
		if (withExternal && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			int key = Environment.isExternalStorageRemovable() ? KEY_SDCARD : KEY_EXTERNAL;
			put(infos, key, Environment.getExternalStorageDirectory());
		}
		return KEY_INTERNAL;
	}

	private static void put(Map<Integer, SpaceInfo> infos, int key, File dir) {
		if (dir == null) {
			return;
		}
		try {
			StatFs stat = new StatFs(dir.getPath());
			infos.put(key, new SpaceInfo(stat.getTotalBytes(), stat.getAvailableBytes()));
		} catch (IllegalArgumentException e) {
			// the volume is not mounted
		}
	}
}
