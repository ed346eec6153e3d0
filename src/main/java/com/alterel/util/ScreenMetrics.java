package com.alterel.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The size of the screen in pixels, read from the system display metrics.
 */
public class ScreenMetrics {

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int getWidth() {
		return metrics().widthPixels;
	}

	public static int getHeight() {
		return metrics().heightPixels;
	}

	public static int getScreenWidth() {
		return getWidth();
	}

	public static int getScreenHeight() {
		return getHeight();
	}
}
