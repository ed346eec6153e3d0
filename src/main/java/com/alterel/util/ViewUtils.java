package com.alterel.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers that need no context: dp and sp to pixels from the system display metrics, screen
 * size classes, and setting a view's size or margins where -3 keeps a value as it is.
 */
public class ViewUtils {

	/** In setSize and setMargins, keeps the current value. */
	public static final int KEEP = -3;

	private static DisplayMetrics metrics() {
		return Resources.getSystem().getDisplayMetrics();
	}

	public static int dpToPx(float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics())
				+ (dp < 0 ? -0.5f : 0.5f));
	}

	public static int dipToPx(float dp) {
		return dpToPx(dp);
	}

	public static int dp(float dp) {
		return dpToPx(dp);
	}

	public static int dp2px(float dp) {
		return dpToPx(dp);
	}

	public static int dpSize(float dp) {
		return dpToPx(dp);
	}

	public static int spToPx(float sp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics()) + 0.5f);
	}

	/**
	 * dp to pixels, shrunk on screens narrower than 360dp so rows keep their proportions.
	 */
	public static int scaledDpToPx(float dp) {
		float widthDp = metrics().widthPixels / metrics().density;
		float scale = widthDp < 360f ? widthDp / 360f : 1f;
		return dpToPx(dp * scale);
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static int getStatusBarHeight() {
		Resources res = Resources.getSystem();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : dpToPx(24);
	}

	/**
	 * The screen height below the status bar.
	 */
	public static int getAvailableHeight() {
		return getScreenHeight() - getStatusBarHeight();
	}

	public static double getScreenSizeInches() {
		DisplayMetrics dm = metrics();
		double w = dm.widthPixels / (double) dm.xdpi;
		double h = dm.heightPixels / (double) dm.ydpi;
		return Math.sqrt(w * w + h * h);
	}

	/**
	 * Small: the screen size class is small, or the screen is under 480 pixels high.
	 */
	public static boolean isSmallScreen() {
		int layout = Resources.getSystem().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return layout == Configuration.SCREENLAYOUT_SIZE_SMALL || getScreenHeight() < 480;
	}

	/**
	 * Narrow: less than 320dp wide.
	 */
	public static boolean isNarrowScreen() {
		return getScreenWidth() / metrics().density < 320f;
	}

	public static boolean shouldScaleText() {
		return isSmallScreen() || isNarrowScreen();
	}

	/**
	 * A text size in sp scaled to a screen narrower than 360dp.
	 */
	public static float scaleTextSize(float size) {
		float widthDp = metrics().widthPixels / metrics().density;
		return widthDp < 360f ? size * widthDp / 360f : size;
	}

	/**
	 * Guide pictures take too much room on small screens.
	 */
	public static boolean shouldHideGuideImages() {
		return isSmallScreen();
	}

	/**
	 * Sets width and height; KEEP (-3) leaves one as it is.
	 */
	public static void setSize(View view, int width, int height) {
		if (view == null) {
			return;
		}
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(width == KEEP ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
					height == KEEP ? ViewGroup.LayoutParams.WRAP_CONTENT : height);
		} else {
			if (width != KEEP) {
				lp.width = width;
			}
			if (height != KEEP) {
				lp.height = height;
			}
		}
		view.setLayoutParams(lp);
	}

	public static void setViewSize(View view, int width, int height) {
		setSize(view, width, height);
	}

	public static void setLayoutSize(View view, int width, int height) {
		setSize(view, width, height);
	}

	public static void setViewParams(View view, int width, int height) {
		setSize(view, width, height);
	}

	public static void setGridLayout(View view, int width, int height) {
		setSize(view, width, height);
	}

	/**
	 * Sets the margins of a view inside a layout that has margins; KEEP (-3) leaves one as it is.
	 */
	public static void setMargins(View view, int left, int top, int right, int bottom) {
		if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
			return;
		}
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.setMargins(left == KEEP ? lp.leftMargin : left, top == KEEP ? lp.topMargin : top,
				right == KEEP ? lp.rightMargin : right, bottom == KEEP ? lp.bottomMargin : bottom);
		view.setLayoutParams(lp);
	}
}
