/*
 * Static helpers that read package and version info through the package manager, resolve backup,
 * temp, cache and storage directories, probe sysfs and /data, and build an intent for the
 * app-details settings screen. The directory helpers chain together: getTmpDir and getCacheDirPath
 * build on getStorageDir. getStorageDir prefers the application's external files dir and otherwise
 * uses a folder on external storage named by UpdateConfig. isMultiCore is computed once, when the
 * class loads.
 */
package com.ixvatra.security;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ixvatra.security.update.UpdateConfig;

import java.io.File;

public class AppUtils {
	/**
	 * Evaluated once at class initialization; true only when sysfs exposes a second CPU directory.
	 */
	public static boolean isMultiCore = checkMultiCore();

	// 获取包名
	public static String getPackageName2(Context context) {
		// The component is built from the context's own class, so the name is the package of that
		// context.
		ComponentName cn = new ComponentName(context, context.getClass());
		return cn.getPackageName();
	}

	public static String getAppPackageName() {
		MoSecurityApplication cmApp = MoSecurityApplication.getInstance();
		ComponentName cn = new ComponentName(cmApp, cmApp.getClass());
		return cn.getPackageName();
	}

	public static String getVersionNameAndCode(Context context) {
		String version = null;
		ComponentName cn = new ComponentName(context, context.getClass());
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(cn.getPackageName(), 0);
			// For example, versionName "1.5" and versionCode 15 give "1.5(15)"; if the lookup
			// throws, null is returned.
			version = packageInfo.versionName
					+ "(" + packageInfo.versionCode + ")";
		} catch (Exception e) {

		}
		return version;
	}

	public static String getVersionName(Context context) {
		String version = null;
		ComponentName cn = new ComponentName(context, context.getClass());
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(cn.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (Exception e) {

		}
		return version;
	}

	public static int getVersionCode(Context context) {
		// -1 marks a failed package info lookup.
		int version = -1;
		ComponentName cn = new ComponentName(context, context.getClass());
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(cn.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (Exception e) {

		}
		return version;
	}

	public static String getVersion() {
		return "1.5.9";
	}

	public static int getBuildNumber() {
		return 10590021;
	}

	/**
	 * 格式：版本名(构建号)
	 */
	public static String getFullVersion() {
		// With the fixed values above this gives "1.5.9(10590021)".
		return getVersion() + "(" + getBuildNumber() + ")";
	}

	/**
	 * 获取备份文件夹
	 */
	public static String getBackupDir() {
		String dir = UpdateConfig.getInstance().getStorageDirName();
		// Without a configured folder name there is no backup location, so callers get null.
		if (TextUtils.isEmpty(dir)) {
			return null;
		}

		File backupDir = new File(Environment.getExternalStorageDirectory(),
				dir);
		String backupPath = backupDir.getAbsolutePath();
		// The trailing slash lets callers append a file name directly.
		return backupPath + "/backup/";
	}

	/**
	 * 获取临时目录
	 */
	public static String getTmpDir() {
		String dir = getStorageDir();
		if (dir != null) {
			String tmp = dir + "/tmp/";
			File tmpDir = new File(tmp);
			// A plain file sitting at the tmp path is deleted so that a directory can be created
			// in its place.
			if (!tmpDir.exists() || tmpDir.isFile()) {
				tmpDir.delete();
				tmpDir.mkdir();
			}

			// Null is returned if mkdir failed, so callers must check the result.
			if (tmpDir.exists() && tmpDir.isDirectory()) {
				return tmp;
			}
		}
		return null;
	}

	/**
	 * 获取缓存目录
	 */
	public static String getCacheDirPath() {
		String cacheDirPath = getStorageDir();
		// When no storage dir is available, the app's internal cache dir is used instead.
		if (TextUtils.isEmpty(cacheDirPath)) {
			File cacheDir = MoSecurityApplication.getInstance().getCacheDir();
			if (cacheDir != null) {
				cacheDirPath = cacheDir.getAbsolutePath();
			} else {
				cacheDirPath = null;
			}
		}
		return cacheDirPath;
	}

	/**
	 * 获取存储目录
	 */
	public static String getStorageDir() {
		String dir = null;
		File pic = null;
		try {
			// This catch covers getInstance returning null before the application object exists.
			pic = MoSecurityApplication.getInstance()
					.getExternalFilesDirOrNull();
		} catch (NullPointerException ne) {
		}
		if (pic != null && pic.exists()) {
			dir = pic.getAbsolutePath();
		}
		// Fallback when the app-specific external dir is missing or does not exist on disk.
		if (dir == null && Environment.getExternalStorageDirectory() != null) {
			File sdCard = Environment.getExternalStorageDirectory();
			File rootDir = new File(sdCard, UpdateConfig.getInstance().getStorageDirName());
			dir = rootDir.getAbsolutePath();
		}
		try {
			// mkdirs creates the chosen directory and any missing parents; a failure is only
			// logged.
			new File(dir + "/").mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dir;
	}

	private static boolean checkMultiCore() {
		// This directory exists only when the kernel reports at least a second core.
		File cpu1Dir = new File("/sys/devices/system/cpu/cpu1");
		return cpu1Dir.isDirectory();
	}

	public static boolean isAppInstalled(String pkgName) {
		try {
			// Detects an installed package by whether its data directory is visible; any exception
			// yields false.
			File filePkg = new File("/data/data/" + pkgName);
			if (filePkg != null && filePkg.isDirectory()) {
				return true;
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 打开应用详情界面
	 */
	public static Intent createAppDetailsIntent(String pkgName) {
		Intent intent = new Intent();
		int sdkVersion = 0;

		try {
			sdkVersion = Build.VERSION.SDK_INT;
		} catch (Exception e) {
		}

		// API 9 and above use the public settings action with a package: URI, e.g.
		// "package:com.example".
		if (sdkVersion >= 9) {
			intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", pkgName, null);
			intent.setData(uri);
		} else {
			// Older releases open the settings activity directly; the extra key is "pkg" on API 8
			// and the full key on API 7 and below.
			String VALUE_NAME_PKG = sdkVersion > 7 ? "pkg"
					: "com.android.settings.ApplicationPkgName";
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra(VALUE_NAME_PKG, pkgName);
		}

		return intent;
	}

	/**
	 * Number of processes running now.
	 */
	public static int getRunningCount() {
		return com.alterel.func.process.MemoryInfo.getProcessCount();
	}
}
