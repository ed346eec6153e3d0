package com.alterel.ui.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Checks on the state of a screen before late work touches it, and resets a list row a slide
 * animation had moved.
 */
public class AppStateChecker {

	/**
	 * True when the context is a screen that is closing or gone, so its views must not be
	 * touched any more.
	 */
	public static boolean isInvalid(Context context) {
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			return activity.isFinishing() || activity.isDestroyed();
		}
		return context == null;
	}

	/** Puts a row back at the given horizontal offset; 0 is in place. */
	public static void setState(View view, int offset) {
		view.setTranslationX(offset);
	}
}
