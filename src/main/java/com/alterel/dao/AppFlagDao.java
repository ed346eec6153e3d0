package com.alterel.dao;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.alterel.settings.WhiteListManager;
import com.ixvatra.security.MoSecurityApplication;

/**
 * The per-app flag kept with each entry of the white lists, and the questions asked about apps by
 * uid or process name. Bit 1 (KEEP) means the user keeps the app. An app is flagged when one of
 * its packages is kept in the task white list and ignored when it is in the power-save white
 * list; trusted means a system app, optimized a stopped app and locked a persistent one.
 */
public class AppFlagDao {

    public static final int KEEP = 1;

    /**
     * The flag with the keep bit set (add) or cleared; a missing flag (below 0) counts as 0.
     */
    public static int applyFlag(int flag, boolean add) {
        flag = Math.max(flag, 0);
        return add ? (flag | KEEP) : (flag & ~KEEP);
    }

    /**
     * The flag to store for a package being put on a list: a package with no flag yet is kept.
     */
    public static int normalizeFlag(int flag) {
        return flag <= 0 ? KEEP : flag;
    }

    /**
     * The flag to store when a process is reset: the user's keep choice removed.
     */
    public static int computeFlag(int flag) {
        return applyFlag(flag, false);
    }

    public static boolean isAppFlagged(int uid) {
        for (String pkg : getPackages(uid)) {
            if (isKept(pkg, false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the package of the process ("package" or "package:suffix") is kept by the user.
     */
    public static boolean isAppFlagged(String processName) {
        String pkg = toPackage(processName);
        return !TextUtils.isEmpty(pkg) && isKept(pkg, false);
    }

    public static boolean isAppIgnored(int uid) {
        for (String pkg : getPackages(uid)) {
            if (isKept(pkg, true)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppTrusted(int uid) {
        return hasAppFlag(uid, ApplicationInfo.FLAG_SYSTEM);
    }

    public static boolean isAppOptimized(int uid) {
        return hasAppFlag(uid, ApplicationInfo.FLAG_STOPPED);
    }

    public static boolean isAppLocked(int uid) {
        return hasAppFlag(uid, ApplicationInfo.FLAG_PERSISTENT);
    }

    /**
     * Keeping is advised for the process of the home screen or of the keyboard in use.
     */
    public static boolean isKeepRecommended(String processName) {
        String pkg = toPackage(processName);
        Context context = MoSecurityApplication.getInstance();
        if (TextUtils.isEmpty(pkg) || context == null) {
            return false;
        }
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (launcher != null && launcher.activityInfo != null && pkg.equals(launcher.activityInfo.packageName)) {
            return true;
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return ime != null && ime.startsWith(pkg + "/");
    }

    private static boolean isKept(String pkg, boolean powerSaveList) {
        return isKept(WhiteListManager.getTaskPackageFlag(pkg, powerSaveList));
    }

    /** Whether a stored flag says the user keeps the app (a missing flag is below 0). */
    public static boolean isKept(int flag) {
        return flag > 0 && (flag & KEEP) != 0;
    }

    private static String toPackage(String processName) {
        if (processName == null) {
            return null;
        }
        int colon = processName.indexOf(':');
        return colon >= 0 ? processName.substring(0, colon) : processName;
    }

    private static String[] getPackages(int uid) {
        Context context = MoSecurityApplication.getInstance();
        String[] packages = context != null ? context.getPackageManager().getPackagesForUid(uid) : null;
        return packages != null ? packages : new String[0];
    }

    private static boolean hasAppFlag(int uid, int appFlag) {
        Context context = MoSecurityApplication.getInstance();
        for (String pkg : getPackages(uid)) {
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
                if ((info.flags & appFlag) != 0) {
                    return true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return false;
    }
}
