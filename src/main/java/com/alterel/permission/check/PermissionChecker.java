package com.alterel.permission.check;

import android.content.pm.PackageManager;
import android.os.Build;

import com.ixvatra.security.MoSecurityApplication;

/**
 * Answers whether a process holds a permission, for callers in other processes.
 */
public class PermissionChecker {

	private static PermissionChecker instance = null;

	public static synchronized PermissionChecker getInstance() {
		if (instance == null) {
			instance = new PermissionChecker();
		}
		return instance;
	}

	/**
	 * True when the process (pid, uid) holds permission. Below API level sinceSdk the permission
	 * is granted at install, so it counts as held.
	 */
	public boolean isAllowed(int pid, int uid, String permission, int sinceSdk) {
		if (Build.VERSION.SDK_INT < sinceSdk) {
			return true;
		}
		return MoSecurityApplication.getInstance().checkPermission(permission, pid, uid)
				== PackageManager.PERMISSION_GRANTED;
	}
}
