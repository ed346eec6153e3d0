package com.alterel.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alterel.base.SizeFormatter;

/**
 * Opens a page ("gamebox", "space", "appmgr") of the companion cleaner app named by the manifest's
 * "companion_package" meta-data, or its store page while it is not installed.
 */
public class ActivityLauncher {

	private static String companionPackage() {
		Bundle data = SizeFormatter.metaData();
		return data == null ? null : data.getString("companion_package");
	}

	/**
	 * Whether the companion app is installed and can be started.
	 */
	public static boolean canLaunch(Context context) {
		String pkg = companionPackage();
		return !TextUtils.isEmpty(pkg) && context.getPackageManager().getLaunchIntentForPackage(pkg) != null;
	}

	/**
	 * Starts the companion app on the given page; offers it in the store when it is missing.
	 */
	public static boolean launch(String page, Context context) {
		String pkg = companionPackage();
		if (TextUtils.isEmpty(pkg)) {
			return false;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
		if (intent != null) {
			intent.putExtra("entry", page);
		} else {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
		}
		return SizeFormatter.startActivitySafely(context, intent);
	}
}
