/*
 * Keeps clean and scan timestamps in AppSettings for two modes, 1 with boost keys and 16 with
 * power keys, and decides whether a clean is recent or a scan still fresh within two minutes.
 * recordClean and recordScanTime write the current time, resetCleanTimes writes zero, and
 * isCleanRecent and isScanFresh compare against these values. A clean stored later than a scan
 * makes that scan stale. After a clean it also passes the task's checked package names to
 * ProcessNameProvider and, in mode 1, reports a memory change.
 */
package com.alterel.boost.boostengine.process;

import android.text.TextUtils;

import com.alterel.func.process.MemoryInfo;
import com.alterel.func.process.ProcessModel;
import com.alterel.func.process.ProcessNameProvider;
import com.alterel.prefs.AppSettings;
import com.alterel.synipc.MemoryChangeParam;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.List;

public class CleanTimeUtil {

    public static void recordClean(ProcessCleanTask task) {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        long now = System.currentTimeMillis();
        // A null task counts as mode 1: the boost clean time is still stored, but no memory notice
        // or name update follows.
        if (task == null || task.getMode() == 1) {
            AppSettings.getInstance(app).putLong("boost_last_clean_time", now);
            if (task != null) {
            	MemoryInfo.notifyMemoryChange(new MemoryChangeParam(12, task.totalSize));
            }
            if (task != null && task.getMode() == 1) {
                // The last argument is false for boost and true for power.
                ProcessNameProvider.getInstance().updateProcessNames(collectProcessNames(task), false);
            }
        } else if (task != null && task.getMode() == 16) {
            AppSettings.getInstance(app).putLong("power_last_clean_time", now);
            ProcessNameProvider.getInstance().updateProcessNames(collectProcessNames(task), true);
        }
    }

    private static List<String> collectProcessNames(ProcessCleanTask task) {
        if (task == null) return null;
        List<String> r = new ArrayList<String>();
        List<ProcessModel> cleaned = task.getItems();
        if (cleaned != null) {
            for (ProcessModel pm : cleaned) {
                // Keeps only non-null, non-ignored, checked entries with a non-empty package name;
                // repeated names are kept as they are.
                if (pm != null && !pm.ignored && pm.isChecked() && !TextUtils.isEmpty(pm.getPkgName())) {
                    r.add(pm.getPkgName());
                }
            }
        }
        return r;
    }

    public static void resetCleanTimes(int mode) {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        if (mode == 1) {
            AppSettings.getInstance(app).putLong("boost_last_clean_time", 0);
            AppSettings.getInstance(app).putLong("boost_last_scan_time", 0);
        } else if (mode == 16) {
            AppSettings.getInstance(app).putLong("power_last_clean_time", 0);
            AppSettings.getInstance(app).putLong("power_last_scan_time", 0);
        }
    }

    public static boolean isCleanRecent(int mode) {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        long now = System.currentTimeMillis();
        // Starting diff at now makes any mode other than 1 or 16 compare the whole epoch time with
        // two minutes, giving false.
        long diff = now;
        if (mode == 1) {
            // A stored zero, whether never recorded or reset, also gives the whole epoch time, so
            // no recent clean is reported.
            long last = AppSettings.getInstance(app).getLong2("boost_last_clean_time", 0);
            diff = now - last;
        } else if (mode == 16) {
            long last = AppSettings.getInstance(app).getLong2("power_last_clean_time", 0);
            diff = now - last;
        }
        // 120000 ms is two minutes; a clean 90 s ago gives true, one 150 s ago gives false.
        if (diff < 120000) {
            return true;
        }
        return false;
    }

    public static void recordScanTime(int mode) {
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        long now = System.currentTimeMillis();
        if (mode == 1) {
            AppSettings.getInstance(app).putLong("boost_last_scan_time", now);
        } else if (mode == 16) {
            AppSettings.getInstance(app).putLong("power_last_scan_time", now);
        }
    }

    // A scan is fresh for two minutes, unless a clean happened after it.
    public static boolean isScanFresh(int mode) {
        // Any mode other than 1 or 16 keeps this false.
        boolean ret = false;
        MoSecurityApplication app = MoSecurityApplication.getInstance();
        long now = System.currentTimeMillis();
        if (mode == 1) {
            long last = AppSettings.getInstance(app).getLong2("boost_last_scan_time", 0);
            boolean fresh = (now - last < 120000) ? true : false;
            if (fresh) {
                long clean = AppSettings.getInstance(app).getLong2("boost_last_clean_time", 0);
                // A clean stored after the scan makes it stale; scan at 1000 with clean at 1500
                // gives false, while a clean at exactly 1000 keeps it fresh.
                fresh = (clean == 0 || clean <= last) ? true : false;
            }
            ret = fresh;
        } else if (mode == 16) {
            long last = AppSettings.getInstance(app).getLong2("power_last_scan_time", 0);
            boolean fresh = (now - last < 120000) ? true : false;
            if (fresh) {
                long clean = AppSettings.getInstance(app).getLong2("power_last_clean_time", 0);
                fresh = (clean == 0 || clean <= last) ? true : false;
            }
            ret = fresh;
        }
        return ret;
    }
}
