package com.ixvatra.security;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app's own components that the update replaced data files, by a broadcast limited to
 * this package.
 */
public class UpdateNotifier {

	public static final String ACTION_DATA_UPDATED = "com.alterel.boost.action.DATA_UPDATED";

	public static void notifyDataUpdated() {
		Context context = MoSecurityApplication.getInstance();
		Intent intent = new Intent(ACTION_DATA_UPDATED);
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}
}
