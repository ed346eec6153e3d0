/*
 * Gathers package names for a CPU-related scan and hands them to a ResultCallback with a code
 * telling which source filled the list. startScan resets the list, looks up the process-CPU IPC
 * service and supplies a default ScanOptions, then either posts a ListenerRunnable to a new
 * handler thread or calls dispatchResult directly. dispatchResult tries the sources in a fixed
 * order and stops at the first that adds apps. setScanConfig and setListener must be called before
 * startScan to affect that scan.
 */
package com.alterel.ui.process;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.alterel.model.AppInfo;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.watcher.AbnormalCpuApp;
import com.alterel.dao.AppUsageStore;
import com.alterel.prefs.AppSettings;
import com.ixvatra.security.MoSecurityApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CpuScanManager {
    private ScanOptions scanConfig;
    private ResultCallback listener;
    private IProcessCpuManager cpuManager = null;
    private List<ProcessUsageInfo> cpuApps;

    /**
     * Null is ignored here and in setListener, so a value once set stays until it is replaced.
     */
    public void setScanConfig(ScanOptions paramCpuScanConfig) {
        if (paramCpuScanConfig != null) {
            scanConfig = paramCpuScanConfig;
        }
    }

    public void setListener(ResultCallback paramICpuScanCallback) {
        if (paramICpuScanCallback != null) {
            listener = paramICpuScanCallback;
        }
    }

    public void startScan(boolean useThread) {
        // A fresh list for each scan; dispatchResult relies on it and on scanConfig being set
        // here.
        cpuApps = new ArrayList();
        cpuManager = (IProcessCpuManager) IpcServiceManager.getInstance().getService(IpcServiceManager.processCpuServiceName);
        if (scanConfig == null) {
            scanConfig = new ScanOptions();
            scanConfig.includeSystem = true;
            scanConfig.includeUser = true;
            scanConfig.sortByRam = true;
        }
        if (useThread) {
            HandlerThread handlerThread = new HandlerThread("CpuScanThread");
            handlerThread.start();
            new Handler(handlerThread.getLooper()).post(new ListenerRunnable(this));
            return;
        } else {
            dispatchResult();
            return;
        }
    }

    final void dispatchResult() {
        // Result code: 0 when nothing was found, 1 for abnormal running apps, 2 for sleepless
        // apps, 3 for recently used apps.
        int i = 0;
        if (scanConfig.includeSystem && collectRunningAbnormalApps()) {
            i = 1;
        } else {
            long lastAllCleanTime = AppSettings.getInstance(MoSecurityApplication.getInstance()).getCpuNormalLastAllCleanedTime();
            // The later sources only run when no all-clean time is stored or it is more than
            // 300000 ms away in either direction; e.g. a clean 2 minutes ago gives code 0 unless
            // source 1 matched.
            if (0 == lastAllCleanTime || Math.abs(System.currentTimeMillis() - lastAllCleanTime) > 5 * 60 * 1000) {// 距上次全部清理超过5分钟
                if (scanConfig.includeUser && collectSleeplessCpuApps()) {
                    i = 2;
                } else if (scanConfig.sortByRam && collectRecentUsedApps()) {
                    i = 3;
                }
            }
        }
        if (listener != null) {
            // The callback receives the manager's own list, not a copy.
            listener.onResult(i, cpuApps);
        }
    }

    private boolean collectRunningAbnormalApps() {
        if (cpuManager != null) {
            List<AbnormalCpuApp> localList = null;
            try {
                // A RemoteException leaves localList null, which counts as no match; only package
                // names are kept from the filtered apps.
                localList = CpuStateHelper.filterAbnormalApps(cpuManager.getAbnormalCpuApps());
            } catch (RemoteException e) {
            }
            if (localList != null && localList.size() > 0) {
                for (AbnormalCpuApp app : localList) {
                    ProcessUsageInfo info = new ProcessUsageInfo();
                    info.packageName = app.packageName;
                    cpuApps.add(info);
                }
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean collectSleeplessCpuApps() {
        try {
            List<AbnormalCpuApp> localList = CpuStateHelper.filterSleeplessApps(cpuManager.getAbnormalCpuApps());
            if (localList != null && !localList.isEmpty()) {
                // The filtered list is reported first, then copied with its current, baseline and
                // priority values, and finally cleared.
                CpuStateHelper.reportSleeplessApps(localList);
                Iterator<AbnormalCpuApp> iterator = localList.iterator();
                while (iterator.hasNext()) {
                    AbnormalCpuApp app = iterator.next();
                    ProcessUsageInfo info = new ProcessUsageInfo();
                    info.packageName = app.packageName;
                    info.currentValue = app.currentValue;
                    info.baselineValue = app.baselineValue;
                    info.priority = app.priority;
                    cpuApps.add(info);
                }
                localList.clear();
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean collectRecentUsedApps() {
        // Queries AppUsageStore with the stored all-clean time and 5; each returned app
        // contributes only its package name, and the returned list is cleared afterwards.
        List<AppInfo> localList = AppUsageStore.getUsedApps(AppSettings.getInstance(MoSecurityApplication.getInstance()).getCpuNormalLastAllCleanedTime(), 5);
        if (localList != null && localList.size() > 0) {
            for (AppInfo info : localList) {
                ProcessUsageInfo pInfo = new ProcessUsageInfo();
                pInfo.packageName = info.getPackageName();
                cpuApps.add(pInfo);
            }
            localList.clear();
            return true;
        } else {
            return false;
        }
    }
}
