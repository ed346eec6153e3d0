package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's AppEventsLogger (the real SDK is not available to this build):
 * it is never signed in and sends nothing, so logging an activation does nothing.
 */
public class AppEventsLogger {

	private AppEventsLogger() {
	}

	/** The real SDK reports the app coming to the front; the stand-in sends nothing. */
	public static void activateApp(Context context, String applicationId) {
	}
}
