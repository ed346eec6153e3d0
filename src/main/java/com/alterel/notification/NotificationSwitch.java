package com.alterel.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.ixvatra.security.MoSecurityApplication;

/**
 * Whether the app may show a notice of the given kind: the user has not turned off this app's
 * notifications in the system.
 */
public class NotificationSwitch {

	public static boolean isEnabled(int notificationId) {
		NotificationManager manager = (NotificationManager) MoSecurityApplication.getInstance()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return false;
		}
		return Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled();
	}
}
