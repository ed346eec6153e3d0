package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (the real SDK is not available to this build): it
 * keeps the application context and marks the SDK initialized; it never signs in and sends nothing.
 */
public final class FacebookSdk {

	private static Context applicationContext = null;

	private FacebookSdk() {
	}

	public static synchronized void sdkInitialize(Context context) {
		if (applicationContext == null && context != null) {
			applicationContext = context.getApplicationContext();
		}
	}
}
