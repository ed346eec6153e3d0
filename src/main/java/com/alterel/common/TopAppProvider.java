package com.alterel.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.alterel.base.SizeFormatter;
import com.alterel.util.ForegroundAppUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Knows the home app and the app in front: the default launcher (cached, refreshed on update),
 * the package saved as default on first run, the packages that must stay untouched, and the state
 * of the one-tap shortcut.
 */
public class TopAppProvider {

	private static final String PREFS = "top_app_provider";
	private static final String KEY_DEFAULT = "default_package";
	private static final String KEY_SHORTCUT = "shortcut_added_";
	private static final String SHORTCUT_ACTIVITY = "com.ixvatra.security.main.AddDesktopShortcutActivity";

	/** getPackageType: a launcher that is part of the system. */
	public static final int TYPE_SYSTEM = 1;
	/** getPackageType: any other package. */
	public static final int TYPE_OTHER = 2;

	private static TopAppProvider instance;

	private String launcher;
	private String topPackage;

	public static synchronized TopAppProvider getInstance() {
		if (instance == null) {
			instance = new TopAppProvider();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return SizeFormatter.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String resolveLauncher(Context context) {
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		ResolveInfo ri = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
		if (ri == null || ri.activityInfo == null || "android".equals(ri.activityInfo.packageName)) {
			// no default chosen yet: the system shows its chooser
			return null;
		}
		return ri.activityInfo.packageName;
	}

	/**
	 * The default home app; refresh asks the system again instead of using the cached answer.
	 */
	public synchronized String getDefaultLauncher(boolean refresh) {
		if (refresh || launcher == null) {
			launcher = resolveLauncher(SizeFormatter.getContext());
		}
		return launcher != null ? launcher : prefs().getString(KEY_DEFAULT, null);
	}

	public String getCurrentPackage(boolean refresh) {
		return getDefaultLauncher(refresh);
	}

	/**
	 * The package saved as default, or the default launcher while none is saved.
	 */
	public String getDefaultPackage(boolean refresh) {
		String saved = prefs().getString(KEY_DEFAULT, null);
		return TextUtils.isEmpty(saved) ? getDefaultLauncher(refresh) : saved;
	}

	public String getPackageName(boolean refresh) {
		return getDefaultPackage(refresh);
	}

	public synchronized void setDefaultPackage(String pkg, boolean save) {
		launcher = pkg;
		if (save) {
			prefs().edit().putString(KEY_DEFAULT, pkg).apply();
		}
	}

	/**
	 * TYPE_SYSTEM for a system package, TYPE_OTHER otherwise.
	 */
	public int getPackageType(String pkg) {
		return ForegroundAppUtil.isSystemApp(pkg) ? TYPE_SYSTEM : TYPE_OTHER;
	}

	/**
	 * The app in front; without refresh the answer of the last update is used while there is one.
	 */
	public synchronized String getTopPackage(boolean refresh) {
		if (refresh || topPackage == null) {
			topPackage = ForegroundAppUtil.getForegroundPackage();
		}
		return topPackage;
	}

	public String getTopPackageName(boolean refresh) {
		return getTopPackage(refresh);
	}

	/**
	 * Refreshes the cached launcher and top app.
	 */
	public void update() {
		getDefaultLauncher(true);
		getTopPackage(true);
	}

	/**
	 * Forgets the cached answers and the saved default package.
	 */
	public synchronized void reset() {
		launcher = null;
		topPackage = null;
		prefs().edit().remove(KEY_DEFAULT).apply();
	}

	/**
	 * Whether the launcher holds a shortcut to the target, as the launcher tells or as this app
	 * recorded when it made one there.
	 */
	public boolean isShortcutAdded(String launcherPkg, String target) {
		if (SizeFormatter.hasShortcut(SizeFormatter.getContext(), null, target)) {
			return true;
		}
		return !TextUtils.isEmpty(launcherPkg) && prefs().getBoolean(KEY_SHORTCUT + launcherPkg, false);
	}

	public static String getTopPackage(Context context) {
		return ForegroundAppUtil.getForegroundPackage();
	}

	/**
	 * The packages that must be left alone: home apps, input methods and the saved default.
	 */
	public static Set<String> getPackages(Context context) {
		Set<String> packages = new HashSet<String>();
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		List<ResolveInfo> homes = context.getPackageManager().queryIntentActivities(home, 0);
		if (homes != null) {
			for (ResolveInfo ri : homes) {
				if (ri.activityInfo != null) {
					packages.add(ri.activityInfo.packageName);
				}
			}
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> imes = imm == null ? null : imm.getEnabledInputMethodList();
		if (imes != null) {
			for (InputMethodInfo ime : imes) {
				packages.add(ime.getPackageName());
			}
		}
		String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEFAULT, null);
		if (!TextUtils.isEmpty(saved)) {
			packages.add(saved);
		}
		return packages;
	}

	public static String getShortcutTarget() {
		return SizeFormatter.getShortcutTarget();
	}

	/**
	 * Turns on the activity that hands the launcher the one-tap shortcut.
	 */
	public static void prepare(Context context) {
		context.getPackageManager().setComponentEnabledSetting(
				new ComponentName(context, SHORTCUT_ACTIVITY),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	/**
	 * Records that the one-tap shortcut is now made on the current launcher.
	 */
	public static void handleNoShortcut(Context context) {
		String pkg = getInstance().getDefaultLauncher(false);
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putBoolean(KEY_SHORTCUT + (pkg == null ? "" : pkg), true).apply();
	}
}
