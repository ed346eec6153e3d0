package com.alterel.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.alterel.kinfoc.SignatureUtil;
import com.alterel.model.SizeInfo;
import com.alterel.util.CleanObserver;
import com.alterel.util.ForegroundAppUtil;
import com.ixvatra.security.AppUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The app's common helpers: formats byte sizes the way the screens print them ("1.5MB"),
 * converts dp and sp, reads package, screen, battery and device facts, deletes files, checks
 * launcher shortcuts and starts activities without letting a missing target crash the caller.
 */
public class SizeFormatter {

	private static final String TAG = "SizeFormatter";
	private static final String PREFS = "size_formatter";
	private static final String PERMANENT_SERVICE = "com.alterel.service.PermanentService";
	private static final String MAIN_ACTIVITY = "com.ixvatra.security.main.NewMainActivity";
	private static final String ONE_TAP_ACTIVITY = "com.alterel.processcleaner.OneTapCleanerActivity";
	private static final String[] UNITS = { "B", "KB", "MB", "GB", "TB" };
	private static final String[] LAUNCHER_FAVORITES = {
			"content://com.android.launcher3.settings/favorites?notify=true",
			"content://com.android.launcher2.settings/favorites?notify=true",
			"content://com.android.launcher.settings/favorites?notify=true" };
	private static final String[] ROM_VERSION_KEYS = {
			"ro.miui.ui.version.name", "ro.build.version.emui", "ro.build.version.opporom",
			"ro.vivo.os.version" };

	/** getAppStatus: the package is not installed. */
	public static final int STATUS_NOT_INSTALLED = 0;
	/** getAppStatus: the package is installed and not in the stopped state. */
	public static final int STATUS_RUNNING = 1;
	/** getAppStatus: the package is installed and stopped (force-stopped or never started). */
	public static final int STATUS_STOPPED = 2;

	/** getAppState: the package can be force-stopped. */
	public static final int STATE_STOPPABLE = 1;
	/** getAppState: the package is stopped, protected, or missing. */
	public static final int STATE_UNSTOPPABLE = 2;

	/** getTypeOf: an ordinary app. */
	public static final int TYPE_DEFAULT = 0;
	/** getTypeOf: a home screen app. */
	public static final int TYPE_LAUNCHER = 1;
	/** getTypeOf: an input method. */
	public static final int TYPE_INPUT_METHOD = 2;

	/** Feature-flag bit that switches the memory reminder off. */
	private static final int FLAG_MEM_REMINDER_OFF = 16;
	/** Feature-flag bit that lets abnormal notices show without a detail title. */
	private static final int FLAG_ALLOW_EMPTY_DETAIL = 32;

	private static Context appContext;
	private static SizeFormatter defaultFormat = new SizeFormatter(2);

	private int decimals;

	private SizeFormatter(int decimals) {
		this.decimals = decimals;
	}

	/**
	 * Formats with this formatter's number of decimals, e.g. 1572864 with one decimal gives
	 * "1.5MB".
	 */
	public String format(long size) {
		return format(size, decimals);
	}

	// ---- context ----

	/**
	 * Keeps the application context for the helpers that take none.
	 */
	public static void init(Context context) {
		if (context != null) {
			appContext = context.getApplicationContext();
		}
	}

	/**
	 * The running application, or the context given to init.
	 */
	public static Context getContext() {
		Context app = ActivityThread.currentApplication();
		return app != null ? app : appContext;
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Counts one more use of the function with the given type.
	 */
	public static void update(Context context, int type) {
		SharedPreferences sp = prefs(context);
		sp.edit().putInt("use_count_" + type, sp.getInt("use_count_" + type, 0) + 1)
				.putLong("use_time_" + type, System.currentTimeMillis()).apply();
	}

	// ---- sizes ----

	public static SizeFormatter getDefaultFormat() {
		return defaultFormat;
	}

	/**
	 * Sets how many decimals formatSize prints.
	 */
	public static void setDefaultUnit(Context context, int decimals) {
		init(context);
		defaultFormat.decimals = decimals;
	}

	private static int unitIndex(long size) {
		int index = 0;
		double value = Math.abs((double) size);
		while (value >= 1024 && index < UNITS.length - 1) {
			value /= 1024;
			index++;
		}
		return index;
	}

	private static String number(long size, int index, int decimals) {
		if (index == 0) {
			return Long.toString(size);
		}
		double value = size / Math.pow(1024, index);
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	/**
	 * Bytes in the largest unit that keeps the number at 1 or more, e.g. 1536 with one decimal
	 * gives "1.5KB" and 512 gives "512B".
	 */
	public static String format(long size, int decimals) {
		int index = unitIndex(size);
		return number(size, index, decimals) + UNITS[index];
	}

	public static String formatSize(long size) {
		return defaultFormat.format(size);
	}

	/**
	 * As formatSize with a space before the unit, e.g. "1.50 MB".
	 */
	public static String formatSizeWithUnit(long size) {
		int index = unitIndex(size);
		return number(size, index, defaultFormat.decimals) + " " + UNITS[index];
	}

	/**
	 * The formatted size in an HTML font tag of the given colour, e.g. "#2c64d9".
	 */
	public static String formatColored(long size, String color) {
		return "<font color='" + color + "'>" + formatSize(size) + "</font>";
	}

	/**
	 * The number and the unit of a size apart, for screens that print them in two styles.
	 */
	public static SizeInfo toSizeInfo(long size) {
		int index = unitIndex(size);
		SizeInfo info = new SizeInfo();
		info.value = number(size, index, defaultFormat.decimals);
		info.number = info.value;
		info.unit = UNITS[index];
		return info;
	}

	public static float toMegabytes(long size) {
		return size / 1048576f;
	}

	/**
	 * A path for HTML display: the external storage root is shown as "/sdcard" and the text is
	 * HTML-escaped.
	 */
	public static String formatPath(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		if (path.startsWith(root)) {
			path = "/sdcard" + path.substring(root.length());
		}
		return TextUtils.htmlEncode(path);
	}

	// ---- dimensions ----

	public static int dipToPx(Context context, float dip) {
		return dpToPx(context, dip);
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics()) + (dp < 0 ? -0.5f : 0.5f));
	}

	public static int pxToDp(Context context, int px) {
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float sp2Px(Context context, float sp) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * A text size in sp scaled to the screen width, taking 360dp as the reference width.
	 */
	public static float scaleTextSize(Context context, float size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return size * (dm.widthPixels / dm.density) / 360f;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The shorter side of the screen in pixels.
	 */
	public static int getScreenSize(Context context) {
		return Math.min(getScreenWidth(context), getScreenHeight(context));
	}

	public static boolean isLargeScreen() {
		int layout = getContext().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	// ---- packages ----

	public static PackageInfo getPackageInfo(Context context, String pkg) {
		if (context == null || TextUtils.isEmpty(pkg)) {
			return null;
		}
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static PackageInfo getAppInfo(Context context, String pkg) {
		return getPackageInfo(context, pkg);
	}

	public static boolean isInstalled(Context context, String pkg) {
		return getPackageInfo(context, pkg) != null;
	}

	public static boolean isPackageInstalled(Context context, String pkg) {
		return isInstalled(context, pkg);
	}

	/**
	 * 1 when the package is installed, 0 when not.
	 */
	public static int getInstallState(Context context, String pkg) {
		return isInstalled(context, pkg) ? 1 : 0;
	}

	public static String getVersionName(PackageInfo info) {
		return info == null || info.versionName == null ? "" : info.versionName;
	}

	public static String getAppVersion(Context context, String pkg) {
		return getVersionName(getPackageInfo(context, pkg));
	}

	public static int getVersionCode(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * The package's label, or null when it is not installed.
	 */
	public static String getPackageLabel(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		if (info == null || info.applicationInfo == null) {
			return null;
		}
		CharSequence label = info.applicationInfo.loadLabel(context.getPackageManager());
		return label == null ? null : label.toString().trim();
	}

	/**
	 * The label, or the package name itself when there is none.
	 */
	public static String getAppName(Context context, String pkg) {
		String label = getPackageLabel(context, pkg);
		return TextUtils.isEmpty(label) ? pkg : label;
	}

	/**
	 * A label that is empty or only the package name says nothing to the user and is filtered.
	 */
	public static boolean isPackageFiltered(Context context, String label) {
		return TextUtils.isEmpty(label) || label.indexOf(' ') < 0 && label.indexOf('.') > 0
				&& isInstalled(context, label);
	}

	public static Drawable getAppIcon(Context context, String pkg) {
		try {
			return context.getPackageManager().getApplicationIcon(pkg);
		} catch (PackageManager.NameNotFoundException e) {
			return context.getPackageManager().getDefaultActivityIcon();
		}
	}

	/**
	 * The size in bytes of the package's installed APK, 0 when it is not installed.
	 */
	public static long getAppSize(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		if (info == null || info.applicationInfo == null || info.applicationInfo.sourceDir == null) {
			return 0;
		}
		return new File(info.applicationInfo.sourceDir).length();
	}

	public static boolean isSystemApp(ApplicationInfo info) {
		return info != null && (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	/**
	 * A user app is one that is not part of the system image, or a system app the user updated.
	 */
	public static boolean isUserApp(ApplicationInfo info) {
		return info != null && ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
				|| (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
	}

	/**
	 * The package's ApplicationInfo flags, 0 when it is not installed.
	 */
	public static int queryPackageFlags(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		return info == null || info.applicationInfo == null ? 0 : info.applicationInfo.flags;
	}

	/**
	 * True for flags of a system package.
	 */
	public static boolean hasPackageFlag(int flags) {
		return (flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
	}

	public static int getAppStatus(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		if (info == null || info.applicationInfo == null) {
			return STATUS_NOT_INSTALLED;
		}
		return (info.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0 ? STATUS_STOPPED
				: STATUS_RUNNING;
	}

	/**
	 * Stoppable: an installed, not yet stopped, non-persistent package other than this app.
	 */
	public static int getAppState(Context context, String pkg) {
		PackageInfo info = getPackageInfo(context, pkg);
		if (info == null || info.applicationInfo == null || pkg.equals(context.getPackageName())
				|| (info.applicationInfo.flags & ApplicationInfo.FLAG_PERSISTENT) != 0
				|| (info.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
			return STATE_UNSTOPPABLE;
		}
		return STATE_STOPPABLE;
	}

	public static int getTypeOf(Context context, String pkg) {
		if (TextUtils.isEmpty(pkg)) {
			return TYPE_DEFAULT;
		}
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(home, 0);
		if (homes != null) {
			for (ResolveInfo ri : homes) {
				if (ri.activityInfo != null && pkg.equals(ri.activityInfo.packageName)) {
					return TYPE_LAUNCHER;
				}
			}
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> imes = imm == null ? null : imm.getInputMethodList();
		if (imes != null) {
			for (InputMethodInfo ime : imes) {
				if (pkg.equals(ime.getPackageName())) {
					return TYPE_INPUT_METHOD;
				}
			}
		}
		return TYPE_DEFAULT;
	}

	// ---- device ----

	public static int getCpuCoreCount() {
		return Math.max(1, Runtime.getRuntime().availableProcessors());
	}

	/**
	 * Threads for deleting files: one per core, at least two.
	 */
	public static int getThreadCount() {
		return Math.max(2, getCpuCoreCount());
	}

	public static String getDeviceId() {
		return SignatureUtil.getDeviceId(getContext());
	}

	/**
	 * A stable group from 0 to 99 for this device.
	 */
	public static int getAbTestGroup() {
		return (getDeviceId().hashCode() & 0x7fffffff) % 100;
	}

	/**
	 * The version of a vendor ROM (MIUI, EMUI, ...), empty on a stock system.
	 */
	public static String getRomVersion() {
		for (String key : ROM_VERSION_KEYS) {
			String value = SystemProperties.get(key, "");
			if (!TextUtils.isEmpty(value)) {
				return value;
			}
		}
		return "";
	}

	/** The manifest meta-data of this app, null when it has none. */
	public static Bundle metaData() {
		Context context = getContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The distribution channel, read from the manifest's "channel_id" meta-data (0 if none).
	 */
	public static int getChannelId() {
		Bundle data = metaData();
		return data == null ? 0 : data.getInt("channel_id", 0);
	}

	/**
	 * Feature switches of this build, read from the manifest's "feature_flags" meta-data.
	 */
	public static int getFeatureFlags() {
		Bundle data = metaData();
		return data == null ? 0 : data.getInt("feature_flags", 0);
	}

	public static boolean isMemReminderForcedOff() {
		return (getFeatureFlags() & FLAG_MEM_REMINDER_OFF) != 0;
	}

	/**
	 * The memory reminder is offered on devices that are not low-RAM devices.
	 */
	public static boolean isMemReminderAvailable() {
		ActivityManager am = (ActivityManager) getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		return am != null && !am.isLowRamDevice();
	}

	public static boolean allowEmptyDetail(Context context) {
		init(context);
		return (getFeatureFlags() & FLAG_ALLOW_EMPTY_DETAIL) != 0;
	}

	/**
	 * Boosting needs the right to kill background processes.
	 */
	public static boolean isBoostEnabled() {
		return getContext().checkCallingOrSelfPermission(
				"android.permission.KILL_BACKGROUND_PROCESSES") == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Rating is offered only when the Play Store is there to take it.
	 */
	public static boolean canShowRateDialog(Context context) {
		return isInstalled(context, "com.android.vending");
	}

	/**
	 * The market page of this app has nothing to show without a WebView.
	 */
	public static boolean isUnavailable(Context context) {
		return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW);
	}

	/**
	 * The fields every report event carries: this build's version code and channel.
	 */
	public static String getReportValue(Context context) {
		init(context);
		return "ver=" + getVersionCode(context, context.getPackageName()) + "&channel=" + getChannelId();
	}

	public static boolean isCharging(Context context) {
		Intent battery = context.getApplicationContext().registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
	}

	public static boolean isPowerSaveMode(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && pm.isPowerSaveMode();
	}

	public static boolean isScreenOff(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && !pm.isInteractive();
	}

	/**
	 * No launch check is needed while the phone charges.
	 */
	public static boolean shouldSkipCheck(Context context) {
		return isCharging(context);
	}

	/**
	 * The foreground package while audio plays, empty otherwise.
	 */
	public static String getPlayingPkg() {
		AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
		if (am == null || !am.isMusicActive()) {
			return "";
		}
		String pkg = ForegroundAppUtil.getForegroundPackage();
		return pkg == null ? "" : pkg;
	}

	public static String getPlayingPackageName() {
		return getPlayingPkg();
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}

	// ---- files ----

	/**
	 * Deletes a file, or a folder with all it holds; each deleted file is told to the observer.
	 */
	public static boolean deleteFile(File file, CleanObserver observer) {
		if (file == null || !file.exists()) {
			return false;
		}
		if (file.isDirectory()) {
			clearPath(file, observer, 0);
		}
		long size = file.isFile() ? file.length() : 0;
		boolean deleted = file.delete();
		if (deleted && observer != null) {
			observer.onFileDeleted(file.getPath(), size);
		}
		return deleted;
	}

	public static boolean deletePath(File file, CleanObserver observer, int category) {
		return deleteFile(file, observer);
	}

	/**
	 * Deletes what a folder holds and keeps the folder itself.
	 */
	public static void clearPath(File dir, CleanObserver observer, int category) {
		File[] children = dir == null ? null : dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			deleteFile(child, observer);
		}
	}

	/**
	 * A path may be deleted when it exists and lies outside the system folders.
	 */
	public static boolean isDeletable(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		String path = file.getAbsolutePath();
		return !path.startsWith("/system") && !path.startsWith("/proc") && !"/".equals(path);
	}

	/**
	 * Deletes the paths in one go as the observer's extra flags ask: bit 1 empties each folder,
	 * bit 2 deletes only deletable paths, neither deletes every path. Returns false when some
	 * path is left, so the caller can go through them one by one.
	 */
	public static boolean deletePaths(List<String> paths, CleanObserver observer) {
		if (paths == null || observer == null) {
			return false;
		}
		int mode = observer.getExtraFlags();
		boolean done = true;
		for (String path : paths) {
			File file = new File(path);
			if ((mode & 1) != 0) {
				clearPath(file, observer, 0);
				String[] left = file.list();
				done &= left == null || left.length == 0;
			} else if ((mode & 2) == 0 || isDeletable(file)) {
				deleteFile(file, observer);
				done &= !file.exists();
			}
		}
		return done;
	}

	// ---- service ----

	/**
	 * Starts the permanent service with a check type, e.g. 11 when the screen is unlocked.
	 */
	public static void restartProcessService(Context context, int checkType) {
		Intent intent = new Intent();
		intent.setClassName(context, PERMANENT_SERVICE);
		intent.putExtra("check_type", checkType);
		try {
			context.startService(intent);
		} catch (Exception e) {
			Log.w(TAG, "service not started: " + e);
		}
	}

	public static void report(Context context, int checkType) {
		restartProcessService(context, checkType);
	}

	// ---- shortcuts ----

	public static String getShortcutClassName() {
		return ONE_TAP_ACTIVITY;
	}

	public static String getShortcutTarget() {
		return ONE_TAP_ACTIVITY;
	}

	/**
	 * Old launchers take the install-shortcut broadcast; newer ones only when they pin shortcuts.
	 */
	public static boolean canCreateShortcut() {
		if (Build.VERSION.SDK_INT < 26) {
			return true;
		}
		ShortcutManager sm = getContext().getSystemService(ShortcutManager.class);
		return sm != null && sm.isRequestPinShortcutSupported();
	}

	public static boolean canCheckShortcut() {
		return Build.VERSION.SDK_INT >= 25 || getContext().checkCallingOrSelfPermission(
				"com.android.launcher.permission.READ_SETTINGS") == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Whether the home screen holds a shortcut with this title or to this activity class (a null
	 * title matches by class only).
	 */
	public static boolean hasShortcut(Context context, String title, String className) {
		if (Build.VERSION.SDK_INT >= 25) {
			ShortcutManager sm = context.getSystemService(ShortcutManager.class);
			if (sm != null) {
				for (ShortcutInfo info : sm.getPinnedShortcuts()) {
					ComponentName activity = info.getIntent() == null ? null : info.getIntent().getComponent();
					if (TextUtils.equals(title, info.getShortLabel())
							|| activity != null && activity.getClassName().equals(className)) {
						return true;
					}
				}
			}
		}
		for (String uri : LAUNCHER_FAVORITES) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(Uri.parse(uri),
						new String[] { "title", "intent" }, title == null ? null : "title=?",
						title == null ? null : new String[] { title }, null);
				while (cursor != null && cursor.moveToNext()) {
					String intent = cursor.getString(1);
					if (title != null || className == null || intent != null && intent.contains(className)) {
						return true;
					}
				}
			} catch (Exception e) {
				// this launcher does not share its favorites
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return false;
	}

	/**
	 * Makes sure the launcher icon of the app is enabled.
	 */
	public static void fixIcon() {
		Context context = getContext();
		ComponentName main = new ComponentName(context, MAIN_ACTIVITY);
		PackageManager pm = context.getPackageManager();
		try {
			if (pm.getComponentEnabledSetting(main) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
				pm.setComponentEnabledSetting(main, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
						PackageManager.DONT_KILL_APP);
			}
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "no launcher component: " + e);
		}
	}

	/**
	 * A key prefix that changes with each version of the package, so stored first-time marks
	 * start over after an update.
	 */
	public static String getKeyPrefix(Context context, String pkg) {
		return pkg + "_" + getVersionCode(context, pkg) + "_";
	}

	// ---- activities ----

	public static boolean startActivity(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	/**
	 * Starts the activity and returns false instead of throwing when it cannot be started.
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
		if (context == null || intent == null) {
			return false;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		} catch (SecurityException e) {
			return false;
		}
	}

	public static boolean startActivitySafely(Activity activity, Intent intent, int requestCode) {
		return startActivityForResult(activity, intent, requestCode);
	}

	public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
		if (activity == null || intent == null) {
			return false;
		}
		try {
			activity.startActivityForResult(intent, requestCode);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		} catch (SecurityException e) {
			return false;
		}
	}

	public static boolean launch(Context context, Intent intent) {
		return startActivitySafely(context, intent);
	}

	/**
	 * Opens the system page of the package's details.
	 */
	public static boolean showAppDetails(Context context, String pkg) {
		return startActivitySafely(context, AppUtils.createAppDetailsIntent(pkg));
	}

	public static boolean showAppDetail(Context context, String pkg) {
		return showAppDetails(context, pkg);
	}

	/**
	 * Switches the window animation off for the activity's current transition.
	 */
	public static void overrideTransition(Activity activity) {
		activity.overridePendingTransition(0, 0);
	}

	public static void onActivityFinished(Activity activity) {
		overrideTransition(activity);
	}

	/**
	 * The user agreed to rate the app: opens its page in the store.
	 */
	public static boolean onBoostConfirm(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName()));
		return startActivitySafely(context, intent);
	}
}
