/*
 * Finds the package name of the app in the foreground and returns an empty string when it cannot.
 * On Android 5.0 and later it scans running processes for a foreground one whose processState
 * field is 2. Before 5.0 it asks the activity manager for the top running task. A static timestamp
 * logs a debug warning when process scans come within 5 seconds of each other.
 */
package com.alterel.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.func.process.ProcessKiller;
import com.alterel.security.debug.DebugLog;

import java.lang.reflect.Field;
import java.util.List;

public class TopAppResolver {
	
	private static long lastQueryTime = 0L;
	
	public String getTopAppPkgName(Context ctx) {
		String pkgName;
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Math.abs also covers a clock set backwards. The warning only logs, and the query
			// still runs.
			if (Math.abs(System.currentTimeMillis() - lastQueryTime) < 5000L) {
				DebugLog.logDebug("[WARNING] TopAppQuery::getTopAppPkgName used too much");
			}
			pkgName = getTopAppPkgNameByProcesses(ctx); // 5.0以上/含5.0
			// The timestamp is static, so all instances share it.
			lastQueryTime = System.currentTimeMillis();
		} else {
			pkgName = getTopAppPkgNameByTasks(ctx); // 5.0以下
		}
		if(pkgName == null) {
			pkgName = "";
		}
		return pkgName;
	}
	
	private String getTopAppPkgNameByTasks(Context ctx) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return null;
		}
		List<ActivityManager.RunningTaskInfo> tasks = null;
		
		// Security, null-pointer and missing-field errors are swallowed, and the method falls
		// through to null.
		try {
			tasks = am.getRunningTasks(1);
		} catch (SecurityException e) {
		} catch (NullPointerException e) {
		} catch (NoSuchFieldError e) {
		}
		
		if (tasks != null && tasks.size() > 0) {
			ActivityManager.RunningTaskInfo task = tasks.get(0);
			if (task != null) {
				ComponentName componentName = task.topActivity;
				if (componentName != null) {
					String pkg = componentName.getPackageName();
					return pkg;
				}
			}
		}
		return null;
	}
	
	private String getTopAppPkgNameByProcesses(Context ctx) {
		List<RunningAppProcessInfo> runningProcesees = ProcessKiller.getRunningProcesses();
		if (runningProcesees != null) {
			for(RunningAppProcessInfo info : runningProcesees) {
				// 100: foreground importance
				if(100 == info.importance) {
					if (info.pkgList != null) {
						try {
							// processState is read by reflection after setAccessible; if it is
							// missing or unreadable, this process is skipped.
							Field processStateField = info.getClass().getDeclaredField("processState");
							processStateField.setAccessible(true);
							Integer processState = (Integer) processStateField.get(info);
							if(processState != null && processState == 2) {
								// Returns the first package of the first matching process, so
								// later matches are never checked.
								return info.pkgList[0];
							}
						} catch (NoSuchFieldException e) {
						} catch (IllegalAccessException e) {
						} catch (IllegalArgumentException e) {
						}
					}
				}
			}
		}
		
		return null;
	}

}
