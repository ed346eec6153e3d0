package com.alterel.compat;

import android.content.pm.PackageInfo;

import java.io.File;

/**
 * Package facts for systems whose PackageInfo lacks them.
 */
public class PackageInfoCompat {
	/** When the package file was written, 0 when unknown. */
	public static long getInstallTime(PackageInfo info) {
		if (info == null || info.applicationInfo == null || info.applicationInfo.sourceDir == null) {
			return 0;
		}
		return new File(info.applicationInfo.sourceDir).lastModified();
	}
}
