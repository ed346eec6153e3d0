package com.alterel.util;

/**
 * The size of the screen in pixels, as ViewUtils reads it from the system display metrics.
 */
public class ScreenMetrics {

	public static int getWidth() {
		return ViewUtils.getScreenWidth();
	}

	public static int getHeight() {
		return ViewUtils.getScreenHeight();
	}

	public static int getScreenWidth() {
		return getWidth();
	}

	public static int getScreenHeight() {
		return getHeight();
	}
}
