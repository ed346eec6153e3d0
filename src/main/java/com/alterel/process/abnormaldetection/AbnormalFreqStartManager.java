/*
 * Keeps a small cached list of frequently started apps, fetched over IPC from the autostart
 * service, and hands out copies of it. Before caching, ignored packages are dropped and the list
 * is cut to at most three entries. getFreqStartList refetches when asked to, or when the cache is
 * five minutes old; otherwise it only re-runs the ignore filter on the cached entries. The cache
 * and the last query time are guarded by the instance monitor. Static helpers apply the same
 * ignore filtering to CPU-heavy apps from the process CPU service, and load, filter and rank
 * frequent-start records from the local database by start count.
 */
package com.alterel.process.abnormaldetection;

import android.content.pm.PackageInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alterel.autostarts.core.FreqStartApp;
import com.alterel.autostarts.core.FreqStartDatabase;
import com.alterel.autostarts.core.FreqStartRecord;
import com.alterel.cloudconfig.CloudConfig;
import com.alterel.func.cache.PackageCache;
import com.alterel.func.process.ExpensiveApp;
import com.alterel.synipc.IAutostartService;
import com.alterel.synipc.IProcessCpuManager;
import com.alterel.synipc.IpcServiceManager;
import com.alterel.synipc.IpcServiceRegistry;
import com.alterel.ui.process.CpuStateHelper;
import com.alterel.watcher.AbnormalCpuApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AbnormalFreqStartManager {
    /**
     * Wall-clock time of the last refresh; it starts at 0, so the first non-reload call sees a
     * huge delta and refetches.
     */
    private long lastQueryTime;
    /**
     * Changed only while holding the instance lock; callers receive copies made by copyList, never
     * this list itself.
     */
    private final List<FreqStartApp> cachedFreqStartApps = new ArrayList<>(6);
    private final List<String> removedPkgNames = new ArrayList<>();

    /**
     * The instance lives in a holder class, so it is created when that class is first initialized,
     * which the JVM performs once.
     */
    public static AbnormalFreqStartManager getInstance() {
        return AbnormalManagerHolder.instance;
    }

    AbnormalFreqStartManager() {
    }

    /**
     * Replaces the cache wholesale: if the service is missing or the remote call fails, the cache
     * ends up empty rather than keeping stale entries.
     */
    private synchronized void refreshCache() {
        this.cachedFreqStartApps.clear();
        List<FreqStartApp> serviceList = queryServiceFreqStartList();
        if (serviceList != null) {
            for (FreqStartApp app : serviceList) {
                this.cachedFreqStartApps.add(app);
            }
        }
        // Applies the ignore filter and the three-entry cap to the freshly fetched list.
        trimFreqStartList(this.cachedFreqStartApps);
    }

    // Drops ignored apps and keeps at most three entries
    public static void trimFreqStartList(List<FreqStartApp> freqStartApps) {
        if (freqStartApps != null && !freqStartApps.isEmpty()) {
            removeIgnoredFreqStart(freqStartApps);
            if (!freqStartApps.isEmpty()) {
                // Sorting by start time first decides which three entries survive the cut below;
                // after the cut the survivors are re-sorted by FreqStartApp's own ordering.
                AbnormalDetectionUtils.sortByStartTime(freqStartApps);
                // Removes from the tail so earlier indices stay valid; e.g. with 5 entries i runs
                // 4, then 3, leaving indices 0 to 2.
                for (int actualSize = freqStartApps.size(), i = actualSize - 1; i >= 3 && i >= 3; i--) {
                    freqStartApps.remove(i);
                }
                Collections.sort(freqStartApps);
            }
        }
    }

    /**
     * Returns null when the service is not registered or the remote call throws RemoteException,
     * so every caller has to accept null.
     */
    private List<FreqStartApp> queryServiceFreqStartList() {
        IAutostartService service = (IAutostartService) IpcServiceManager.getInstance().getService(IpcServiceRegistry.autostartServiceName);
        if (service != null) {
            try {
                return service.getFreqStartApps();
            } catch (RemoteException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Shallow copy: the FreqStartApp objects are shared with the cache. An empty or null source
     * yields null, not an empty list.
     */
    private List<FreqStartApp> copyList(List<FreqStartApp> freqStartApps) {
        if (freqStartApps == null || freqStartApps.isEmpty()) {
            return null;
        }
        List<FreqStartApp> result = new ArrayList<>(6);
        for (FreqStartApp app : freqStartApps) {
            result.add(app);
        }
        return result;
    }

    /**
     * Walks backwards so removals don't shift entries not yet visited; null entries and entries
     * with empty names are kept. Only a checkIgnore result of 1 removes an entry.
     */
    private static void removeIgnoredFreqStart(List<FreqStartApp> freqStartApps) {
        if (freqStartApps != null && !freqStartApps.isEmpty()) {
            for (int i = freqStartApps.size() - 1; i >= 0; i--) {
                FreqStartApp app = freqStartApps.get(i);
                if (app != null) {
                    String pkgName = app.pkgName;
                    if (!TextUtils.isEmpty(pkgName) && 1 == AbnormalIgnoreManager.checkIgnore((byte) 3, (byte) 1, pkgName)) {
                        freqStartApps.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Same backward walk as for frequent starts but with a different second code; entries whose
     * getApp returns null stay in the list.
     */
    private static void removeIgnoredCpuApps(List<ExpensiveApp> cpuApps) {
        if (cpuApps != null && !cpuApps.isEmpty()) {
            for (int i = cpuApps.size() - 1; i >= 0; i--) {
                ExpensiveApp cpuProcess = cpuApps.get(i);
                if (cpuProcess != null) {
                    AbnormalCpuApp cpuApp = cpuProcess.getApp();
                    if (cpuApp != null) {
                        String pkgName = cpuApp.pkgName;
                        if (!TextUtils.isEmpty(pkgName) && 1 == AbnormalIgnoreManager.checkIgnore((byte) 3, (byte) 2, pkgName)) {
                            cpuApps.remove(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps only items with a count above 5, a non-empty name and an installed package, excluding
     * getAlteRelPackages. A null package map counts every package as installed. Null items are
     * dropped.
     */
    private static void removeInvalidApps(List<FreqStartRecord> freqStarts) {
        if (freqStarts != null && !freqStarts.isEmpty()) {
            Map<String, PackageInfo> packages = PackageCache.getInstance().getInstalledPackageMap();
            // The set is used without a null check, so getAlteRelPackages must return a set.
            Set<String> masterPkgs = AbnormalDetectionUtils.getAlteRelPackages();
            for (int i = freqStarts.size() - 1; i >= 0; i--) {
                FreqStartRecord app = freqStarts.get(i);
                if (app != null && app.startCount > 5) {
                    String pkgName = app.pkgName;
                    if (!TextUtils.isEmpty(pkgName) && (packages == null || packages.containsKey(pkgName))) {
                        if (masterPkgs.contains(pkgName)) {
                            freqStarts.remove(i);
                        }
                    } else {
                        freqStarts.remove(i);
                    }
                } else {
                    freqStarts.remove(i);
                }
            }
        }
    }

    /**
     * Converts the service's abnormal CPU list and strips ignored packages from it;
     * removeIgnoredCpuApps tolerates a null result. Returns null when the service is missing or
     * the remote call throws.
     */
    public static List<ExpensiveApp> getCpuAbnormalProcesses() {
        IProcessCpuManager manager = (IProcessCpuManager) IpcServiceManager.getInstance().getService(IpcServiceRegistry.processCpuServiceName);
        if (manager != null) {
            try {
                List<ExpensiveApp> result = CpuStateHelper.toExpensiveApps(manager.getAbnormalCpuApps());
                removeIgnoredCpuApps(result);
                return result;
            } catch (RemoteException ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Sorts the caller's list in place by descending startCount, then returns either that same
     * list or a subList view of its head, which stays backed by the input. A configured 0 is
     * treated as 10 and a negative value disables the cap; e.g. 15 records with the setting at 0
     * gives the first 10.
     */
    public static List<FreqStartRecord> rankTopApps(List<FreqStartRecord> freqStarts) {
        if (freqStarts == null) {
            return null;
        }
        Collections.sort(freqStarts, new FreqStartCountComparator());
        int maxCount = CloudConfig.getIntValue("process_settings", "abnormal_ranking_top_max_count", 0);
        if (maxCount == 0) {
            maxCount = 10;
        }
        if (maxCount <= 0 || freqStarts.size() <= maxCount) {
            return freqStarts;
        }
        return freqStarts.subList(0, maxCount);
    }

    /**
     * Queries records for the statistics period and filters them in place with removeInvalidApps;
     * whatever the query returns, null included, is passed straight through.
     */
    public static List<FreqStartRecord> loadFreqStartFromDb() {
        FreqStartDatabase db = FreqStartDatabase.getInstance();
        List<FreqStartRecord> freqStarts = db.queryFreqStarts(AbnormalRankingHelper.getStatisticsPeriodMillis());
        removeInvalidApps(freqStarts);
        return freqStarts;
    }

    /**
     * Returns null whenever DetectionGate is disabled. reload forces a refetch. Otherwise the
     * cache is refetched after 300000 ms (five minutes) or when the clock has moved backwards
     * (negative delta); within that window only the ignore filter runs, so newly ignored packages
     * disappear without a remote call.
     */
    public synchronized List<FreqStartApp> getFreqStartList(boolean reload) {
        List<FreqStartApp> copyList;
        if (!DetectionGate.isEnabled()) {
            copyList = null;
        } else {
            long current = System.currentTimeMillis();
            if (reload) {
                refreshCache();
                this.lastQueryTime = current;
                copyList = copyList(this.cachedFreqStartApps);
            } else {
                long delta = current - this.lastQueryTime;
                if (delta < 0 || delta >= 300000) {
                    refreshCache();
                    this.lastQueryTime = current;
                    copyList = copyList(this.cachedFreqStartApps);
                } else {
                    removeIgnoredFreqStart(this.cachedFreqStartApps);
                    copyList = copyList(this.cachedFreqStartApps);
                }
            }
        }
        return copyList;
    }

    /**
     * Empties the pending name list under the same lock as the cache.
     */
    public synchronized void clearPendingPkgNames() {
        this.removedPkgNames.clear();
    }

    /**
     * Locks the manager, like the other methods that touch the list. The probe carries only pkgName, so a match
     * depends on FreqStartApp.equals comparing that field.
     */
    public void removeFreqStartApp(String pkgName) {
        int index;
        if (!TextUtils.isEmpty(pkgName)) {
            FreqStartApp app = new FreqStartApp();
            app.pkgName = pkgName;
            // Only the first equal entry is removed; any duplicates after it stay in the cache.
            synchronized (this) {
                index = this.cachedFreqStartApps.indexOf(app);
                if (-1 != index) {
                    this.cachedFreqStartApps.remove(index);
                }
            }
        }
    }
}
