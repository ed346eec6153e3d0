package com.alterel.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers which app is in front and what runs: the foreground package, the top activities, whether
 * a package has live processes or services, and whether it is a system or protected package.
 */
public class ForegroundAppUtil {

	private static Context context() {
		return SizeFormatter.getContext();
	}

	private static ActivityManager activityManager() {
		return (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
	}

	private static List<ActivityManager.RunningAppProcessInfo> processes() {
		ActivityManager am = activityManager();
		List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
		return list == null ? new ArrayList<ActivityManager.RunningAppProcessInfo>() : list;
	}

	/**
	 * The package of the process shown in front of the user, or null when none is known.
	 */
	public static String getForegroundPackage() {
		for (ActivityManager.RunningAppProcessInfo info : processes()) {
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (info.pkgList != null && info.pkgList.length > 0) {
					return info.pkgList[0];
				}
				return info.processName;
			}
		}
		return null;
	}

	public static String getForegroundApp() {
		return getForegroundPackage();
	}

	public static String getTopPackage() {
		return getForegroundPackage();
	}

	public static String getTopAppPackage() {
		return getForegroundPackage();
	}

	/**
	 * The top activities of the most recent tasks, at most count of them.
	 */
	@SuppressWarnings("deprecation")
	public static List<ComponentName> getTopActivities(int count) {
		List<ComponentName> result = new ArrayList<ComponentName>();
		ActivityManager am = activityManager();
		List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(count);
		if (tasks != null) {
			for (ActivityManager.RunningTaskInfo task : tasks) {
				result.add(task.topActivity);
			}
		}
		return result;
	}

	public static boolean isForeground(String pkg) {
		return !TextUtils.isEmpty(pkg) && pkg.equals(getForegroundPackage());
	}

	public static boolean isForeground(Context context, String pkg) {
		return isForeground(pkg);
	}

	public static boolean isForegroundApp(Context context, String pkg) {
		return isForeground(pkg);
	}

	/**
	 * Whether some running process belongs to the package.
	 */
	public static boolean isAlive(String pkg) {
		if (TextUtils.isEmpty(pkg)) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo info : processes()) {
			if (pkg.equals(info.processName) || info.processName != null && info.processName.startsWith(pkg + ":")) {
				return true;
			}
			if (info.pkgList != null) {
				for (String p : info.pkgList) {
					if (pkg.equals(p)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Whether a process of the package runs under the given uid.
	 */
	public static boolean isAppAlive(String pkg, int uid) {
		for (ActivityManager.RunningAppProcessInfo info : processes()) {
			if (info.uid == uid && info.processName != null && info.processName.startsWith(pkg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Whether the package has a running service.
	 */
	@SuppressWarnings("deprecation")
	public static boolean hasService(String pkg) {
		ActivityManager am = activityManager();
		List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(200);
		if (services != null && pkg != null) {
			for (ActivityManager.RunningServiceInfo service : services) {
				if (service.service != null && pkg.equals(service.service.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}

	public static boolean isAppInstalled(String pkg) {
		return SizeFormatter.isInstalled(context(), pkg);
	}

	public static boolean isEmpty(String text) {
		return TextUtils.isEmpty(text);
	}

	public static boolean isSystemApp(String pkg) {
		PackageInfo info = SizeFormatter.getPackageInfo(context(), pkg);
		return info != null && SizeFormatter.isSystemApp(info.applicationInfo);
	}

	public static boolean isSystemPackage(String pkg) {
		return isSystemApp(pkg);
	}

	/**
	 * Protected packages are never stopped: this app, system apps, home apps and input methods.
	 */
	public static boolean isProtected(String pkg) {
		Context context = context();
		return pkg.equals(context.getPackageName()) || isSystemApp(pkg)
				|| SizeFormatter.getTypeOf(context, pkg) != SizeFormatter.TYPE_DEFAULT;
	}

	/**
	 * "sys", "user" or "none" (not installed), for reports.
	 */
	public static String describePackage(String pkg) {
		PackageInfo info = SizeFormatter.getPackageInfo(context(), pkg);
		if (info == null) {
			return "none";
		}
		return SizeFormatter.isSystemApp(info.applicationInfo) ? "sys" : "user";
	}

	/**
	 * Asks the system to uninstall the package.
	 */
	public static boolean uninstallApp(Activity activity, String pkg) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.fromParts("package", pkg, null));
		return SizeFormatter.startActivitySafely(activity, intent);
	}
}
