package com.ixvatra.security.util;

import android.app.ActivityManager;
import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * Facts about the device that decide what the app may do on it by itself.
 */
public class DeviceCapabilityChecker {

	/**
	 * True while the device is driven by a test monkey or harness: the app then adds nothing to
	 * the home screen by itself.
	 */
	public static boolean isRestricted() {
		return ActivityManager.isUserAMonkey() || ActivityManager.isRunningInTestHarness();
	}

	/**
	 * True on MIUI, whose camera opens over the lock screen when asked with the
	 * "ShowCameraWhenLocked" extra.
	 */
	public static boolean isShowWhenLockedSupported() {
		return !TextUtils.isEmpty(SystemProperties.get("ro.miui.ui.version.name", ""));
	}
}
