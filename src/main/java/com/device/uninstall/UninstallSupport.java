package com.device.uninstall;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ixvatra.security.MoSecurityApplication;

/**
 * Whether this device can take the user to an app's details page, where it can be uninstalled.
 */
public class UninstallSupport {
	public static boolean isSupported() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", MoSecurityApplication.getInstance().getPackageName(), null));
		return intent.resolveActivity(MoSecurityApplication.getInstance().getPackageManager()) != null;
	}
}
