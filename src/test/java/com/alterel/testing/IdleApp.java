package com.alterel.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture: installed apps, each with one process running in the background (cached), for the
 * boost screens to find and stop.
 */
public final class IdleApp {

	/** The activity manager of the test: each running process uses 20 MB; killed lists the apps stopped. */
	@Implements(ActivityManager.class)
	public static class MemoryShadow extends ShadowActivityManager {
		public static final List<String> killed = new ArrayList<String>();

		@Implementation
		protected void killBackgroundProcesses(String pkg) {
			killed.add(pkg);
			super.killBackgroundProcesses(pkg);
		}

		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				infos[i] = new Debug.MemoryInfo();
				infos[i].dalvikPss = 20 * 1024;
			}
			return infos;
		}
	}

	/** Installs each user app and lists its process (pids from 4242) as running; returns the activity manager. */
	public static ActivityManager run(Context context, String... pkgs) {
		List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (String pkg : pkgs) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = pkg;
			shadowOf(context.getPackageManager()).installPackage(info);
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 4242 + running.size(), new String[] { pkg });
			process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
			running.add(process);
		}
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(running);
		return am;
	}
}
