package com.alterel.base;

import android.content.Context;

import com.alterel.util.ActivityLauncher;
import com.ixvatra.security.MoSecurityApplication;

/**
 * Package checks of the space and I/O screens: whether the companion cleaner or another package
 * is installed, and opening a package's system details page.
 */
public class PackageUtils {

	/** Whether the companion cleaner app that the manifest names is installed. */
	public static boolean isCmInstalled() {
		return ActivityLauncher.canLaunch(MoSecurityApplication.getInstance());
	}

	public static boolean isPackageInstalled(Context context, String pkg) {
		return SizeFormatter.isPackageInstalled(context, pkg);
	}

	public static boolean openAppDetails(Context context, String pkg) {
		return SizeFormatter.showAppDetails(context, pkg);
	}
}
