package com.ixvatra.security;

import android.app.Application;

/**
 * First step of the start: loads AsyncTask on the main thread, so that its internal handler is
 * bound to the main looper even when a background thread runs the first task.
 */
class StartupHelper {

	static void init(Application app) {
		try {
			Class.forName("android.os.AsyncTask", true, app.getClassLoader());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
