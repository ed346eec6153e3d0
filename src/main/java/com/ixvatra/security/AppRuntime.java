package com.ixvatra.security;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

/**
 * Tells which of the app's processes this code runs in, from the process name. The process named
 * after the package is the main one: it shows the UI, runs the background services and hosts the
 * IPC services and the settings provider. Other processes are named package:suffix: ":service"
 * runs services, ":ui" shows screens, ":worker" does background work, and any other suffix is a
 * light process that skips the app's startup work.
 */
public class AppRuntime {

	private static final String TAG = "AppRuntime";

	/** The package, which is also the main process's name. */
	public static String mainProcessName = "com.alterel.boost";

	private static String processName = null;
	private static boolean providerHost = false;

	/**
	 * Stores this process's name. Where the platform reports this process's name (Android 9 and
	 * later) it gives the package, and a name outside that package (read from a host that is not
	 * an app process) is replaced by the platform's; elsewhere the caller's name is kept.
	 */
	public static synchronized void setProcessName(String name) {
		String platform = platformProcessName();
		if (!TextUtils.isEmpty(platform)) {
			mainProcessName = packageOf(platform);
			if (TextUtils.isEmpty(name) || !mainProcessName.equals(packageOf(name))) {
				name = platform;
			}
		} else if (TextUtils.isEmpty(name)) {
			name = mainProcessName;
		} else {
			mainProcessName = packageOf(name);
		}
		processName = name;
	}

	/**
	 * Marks this process as the host of the settings provider, so it reads and writes the
	 * settings file itself.
	 */
	public static synchronized void init() {
		providerHost = true;
		ensureInit();
	}

	/**
	 * Makes sure the process name is known, also before the application's onCreate has run.
	 */
	public static synchronized void ensureInit() {
		if (processName == null) {
			setProcessName(null);
		}
	}

	public static boolean isMainProcess() {
		return TextUtils.equals(getProcessName(), mainProcessName);
	}

	public static boolean isServiceProcess() {
		return isMainProcess() || "service".equals(getSuffix());
	}

	public static boolean isUiProcess() {
		return isMainProcess() || "ui".equals(getSuffix());
	}

	public static boolean isWorkerProcess() {
		return "worker".equals(getSuffix());
	}

	public static boolean isLightProcess() {
		String suffix = getSuffix();
		return suffix != null && !"service".equals(suffix) && !"ui".equals(suffix)
				&& !"worker".equals(suffix);
	}

	/**
	 * Settings are read from the local file in the process that hosts the settings provider (the
	 * main process unless the provider started elsewhere); other processes ask the provider.
	 */
	public static boolean isLocalPrefsSupported() {
		return providerHost || isMainProcess();
	}

	/**
	 * Fails when a process that doesn't own the settings file is about to open it.
	 */
	public static void checkPrefsAccess() {
		if (!isLocalPrefsSupported()) {
			throw new IllegalStateException("settings file opened in process " + getProcessName());
		}
	}

	/**
	 * Called before UI work is posted; logs when that happens outside a UI process.
	 */
	public static void notifyUiTask() {
		if (!isUiProcess()) {
			Log.w(TAG, "UI task in process " + getProcessName());
		}
	}

	private static String getProcessName() {
		ensureInit();
		return processName;
	}

	/**
	 * The part after "package:", or null in the main process.
	 */
	private static String getSuffix() {
		String name = getProcessName();
		if (name != null && name.startsWith(mainProcessName + ":")) {
			return name.substring(mainProcessName.length() + 1);
		}
		return null;
	}

	private static String packageOf(String name) {
		int colon = name.indexOf(':');
		return colon >= 0 ? name.substring(0, colon) : name;
	}

	private static String platformProcessName() {
		return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
	}
}
