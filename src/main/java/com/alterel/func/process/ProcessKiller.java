/*
 * Static helpers that list running processes, sort them into ones to kill in the background and
 * ones to force-stop, and stop them. filterKillable queues a BackgroundKillTask on the
 * BackgroundThread handler for each checked model it does not return. It returns only the
 * force-stop candidates, which the caller handles. The ActivityManager is created lazily, cached
 * in a static field and shared with BackgroundKillTask. The class also reads the kernel
 * low-memory-killer threshold and computes CRC32 checksums of strings.
 */
package com.alterel.func.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.alterel.acc.ui.ProcessFilter;
import com.alterel.activitymanagerhelper.ActivityManagerHelper;
import com.alterel.activitymanagerhelper.RunningAppProcessInfo;
import com.alterel.boost.powerengine.process.clond.ProcCloudDefine;
import com.alterel.util.OpLog;
import com.alterel.watcher.BackgroundThread;
import com.cmcm.rtstub.RtStubClient;
import com.ixvatra.security.ErrorReporter;
import com.ixvatra.security.MoSecurityApplication;
import com.ixvatra.security.root.RootKeeperClient;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class ProcessKiller {
    private static ActivityManager activityManager;
    private static PackageManager packageManager;

    static {
        activityManager = null;
        packageManager = null;
    }

    /**
     * When the root keeper client is connected, it alone decides. Otherwise the RtStub client
     * decides, but only for packages it contains. With neither, the result is false.
     */
    public static boolean isProtectedProcess(String pkgName) {
        if (RootKeeperClient.getInstance().isConnected()) {
            return RootKeeperClient.getInstance().isPermitted(pkgName);
        }
        if (RtStubClient.getInstance().isConnected() && RtStubClient.getInstance().containsPackage(pkgName)) {
            return RtStubClient.getInstance().isPermitted(pkgName);
        }
        return false;
    }

    public static void killBackgroundProcess(String packageName) {
        // A null or empty name does nothing. The log line is written even when no ActivityManager
        // could be obtained.
        if (!TextUtils.isEmpty(packageName)) {
            ActivityManager am = getActivityManager();
            if (am != null) {
                am.killBackgroundProcesses(packageName);
            }
            OpLog.log("KillTask", "Restart:" + packageName);
        }
    }

    public static void scheduleKill(ProcessModel processModel) {
        // The kill is only queued, so it has not happened when this returns.
        BackgroundThread.getHandler().post(new BackgroundKillTask(processModel));
    }

    /**
     * A SecurityException or NullPointerException is swallowed, which includes a null am. A failed
     * kill therefore never reaches the caller.
     */
    static void restartPackageQuietly(ActivityManager am, String pkgName) {
        try {
            am.restartPackage(pkgName);
        } catch (SecurityException e) {
        } catch (NullPointerException e2) {
        }
    }

    /**
     * Synchronized so that concurrent first callers create only one cached instance. If
     * getSystemService returns null, the field stays null and the lookup is tried again on the
     * next call.
     */
    static synchronized ActivityManager getActivityManager() {
        if (activityManager == null) {
            activityManager = (ActivityManager) MoSecurityApplication.getInstance().getSystemService("activity");
        }
        return activityManager;
    }

    /**
     * Only one read of at most 64 bytes is made. The last comma-separated value is multiplied by
     * 4. For example, contents "1536,2048,4096" give 4096 * 4 = 16384. A missing file, a read
     * error or a value that does not parse gives 0.
     */
    public static final int getLowMemoryThreshold() {
        InputStream is = null;
        int minfree = 0;
        byte[] buffer = new byte[64];
        try {
            is = new FileInputStream("/sys/module/lowmemorykiller/parameters/minfree");
            int len = is.read(buffer);
            if (len > 0) {
                String[] buf = new String(buffer, 0, len).trim().split(",");
                if (buf != null && buf.length > 0) {
                    try {
                        minfree = Integer.parseInt(buf[buf.length - 1]) * 4;
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException ex2) {
            ex2.printStackTrace();
        } catch (IOException ex4) {
            ex4.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return minfree;
    }

    /**
     * Returns null when there is no application context or when the helper throws. The exception
     * is reported to ErrorReporter without being rethrown.
     */
    public static List<RunningAppProcessInfo> getRunningProcesses() {
        List<RunningAppProcessInfo> result = null;
        Context context = MoSecurityApplication.getInstance().getApplicationContext();
        if (context != null) {
            ActivityManagerHelper helper = new ActivityManagerHelper();
            try {
                result = helper.getRunningAppProcesses(context);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.getInstance().reportException(e, false);
            }
        }
        return result;
    }

    /**
     * A null list gives null. Null entries, empty package names and kept packages are skipped. The
     * kept packages are two fixed names plus this app's own package, with a fixed fallback name
     * when that is empty.
     */
    public static List<ProcessModel> filterKillable(List<ProcessModel> runningList, boolean skiplist) {
        if (runningList == null) {
            return null;
        }
        List<String> keepAppList = new ArrayList();
        keepAppList.add("com.alterel.mguard");
        keepAppList.add("com.alterel.mguard_cn");
        String keepApp = MoSecurityApplication.getInstance().getPackageName();
        if (TextUtils.isEmpty(keepApp)) {
            keepApp = "com.alterel.boost";
        }
        keepAppList.add(keepApp);
        List<ProcessModel> result = new ArrayList();
        ProcessFilter processFilter = new ProcessFilter();
        for (ProcessModel pm : runningList) {
            if (pm != null) {
                String pkg = pm.getPkgName();
                if (!(TextUtils.isEmpty(pkg) || keepAppList.contains(pkg))) {
                    // Models marked keep or not checked are left running and are only logged in
                    // debug builds.
                    if (pm.keep || !pm.isChecked()) {
                        if (ProcCloudDefine.DEBUG) {
                            Log.d("ProcessModel_keep", pkg + ", checkReason:" + pm.getCheckReason() + ",dy:" + pm.getDynamic() + ",sys:" + (4 == pm.type));
                        }
                    } else if (2 != pm.getCleanStrategy() || !processFilter.shouldForceStop(pm)) {
                        // Reached when the clean strategy is not 2 or ProcessFilter declines a
                        // force-stop, so the model is killed in the background instead.
                        scheduleKill(pm);
                        if (ProcCloudDefine.DEBUG) {
                            Log.d("ProcessModel_killb", pkg + ", checkReason:" + pm.getCheckReason() + ",dy:" + pm.getDynamic() + ",sys:" + (4 == pm.type));
                        }
                    } else {
                        // Force-stop candidates are not killed here. They are handed back to the
                        // caller.
                        result.add(pm);
                        if (ProcCloudDefine.DEBUG) {
                            Log.d("ProcessModel_fstop", pkg + ", checkReason:" + pm.getCheckReason() + ",dy:" + pm.getDynamic());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Null or empty input gives 0. getBytes uses the platform default charset, so the checksum
     * depends on that charset.
     */
    public static long computeCrc32(String src) {
        long crc = 0;
        if (!TextUtils.isEmpty(src)) {
            byte[] buf = src.getBytes();
            if (buf != null && buf.length > 0) {
                CRC32 crc32 = new CRC32();
                crc32.update(buf);
                crc = crc32.getValue();
            }
        }
        return crc;
    }
}
