package com.alterel.base;

import android.app.ActivityManager;
import android.content.Context;

import com.ixvatra.security.MoSecurityApplication;

/**
 * The device's memory, read once: total is its size in bytes.
 */
public class MemInfo {
	private static MemInfo instance;

	public final long total;

	private MemInfo(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		if (am != null) {
			am.getMemoryInfo(info);
		}
		total = info.totalMem;
	}

	public static synchronized MemInfo getInstance() {
		if (instance == null) {
			instance = new MemInfo(MoSecurityApplication.getInstance());
		}
		return instance;
	}
}
