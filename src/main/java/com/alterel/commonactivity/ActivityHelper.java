package com.alterel.commonactivity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps one instance of a transparent shortcut screen: a new one finishes the instance that an
 * earlier tap left showing.
 */
public class ActivityHelper {
	private static WeakReference<Activity> current = null;

	public static void init(Activity activity) {
		Activity previous = current == null ? null : current.get();
		if (previous != null && previous != activity && !previous.isFinishing()) {
			previous.finish();
		}
		current = new WeakReference<Activity>(activity);
	}
}
