/*
 * Collects per-app and device-wide battery statistics around pause and resume on SDK levels below
 * 19, and reports the usage accumulated in between. onPause stores a baseline through
 * SnapshotRunnable on the background handler. After a long enough gap, onResume posts
 * ReportRunnable, which diffs fresh data against that baseline under lock and sends one report per
 * app. The helper methods filter uid diffs, total package and process counters, classify an app by
 * foreground state and read CPU identity lines from /proc/cpuinfo.
 */
package com.alterel.util;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alterel.boost.sceneengine.SceneEngineWrapper;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BatteryStatsCollector {
    private static BatteryStatsCollector instance = null;

    /**
     * Both times come from SystemClock.elapsedRealtime, so they keep counting through deep sleep.
     */
    private long lastStartTime = 0;
    private long lastStopTime = 0;

    /**
     * Guards lastProcesses and powerSnapshot so a baseline written by SnapshotRunnable is never
     * read half-updated by ReportRunnable.
     */
    final Object lock = new Object();
    private boolean active = false;
    BatteryStatsCollector2 statsUtil = null;
    com.alterel.common.ChargeRecorder sampler = new com.alterel.common.ChargeRecorder();
    SceneEngineWrapper sceneEngine = SceneEngineWrapper.getInstance();

    SparseArray<UidStats> lastProcesses;

    BatteryStatsHelper deviceStatsHelper;

    PowerStatsModel powerSnapshot;

    public static BatteryStatsCollector getInstance() {
        if(instance == null) {
            synchronized (BatteryStatsCollector.class) {
                if (instance == null) {
                    instance = new BatteryStatsCollector();
                }
            }
        }

        return instance;
    }


    private BatteryStatsCollector() {
        statsUtil = new BatteryStatsCollector2(MoSecurityApplication.getInstance()
                .getApplicationContext());
        deviceStatsHelper = new BatteryStatsHelper(this.statsUtil);
    }

    public void onResume() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            return;
        }

        lastStartTime = SystemClock.elapsedRealtime();
        active = false;

        boolean needLog = false;
        // Example: with 120 minutes the limit is 7,200,000 ms, so a pause at 1,000,000 and a
        // resume at 8,300,000 leave a gap of 7,300,000 and trigger a report. A lastStopTime of 0
        // means no pause has been seen yet, so nothing is reported.
        long screenOffTime = PowerCloudConfig.getScreenOffTimeMin(120) * 60 * 1000L;
        if (lastStopTime > 0 && (lastStartTime - lastStopTime) >= screenOffTime)
            needLog = true;

        if (needLog) {
            refreshAsync();
        }
    }

    List<UidStats> filterProcesses(SparseArray<UidStats> currProcesses) {
        // Returns null when there is no baseline yet. Uids absent from the baseline are skipped
        // and only diffs that report usage are kept; the diff is called on the baseline entry with
        // the new entry as argument.
        if (currProcesses == null || lastProcesses == null)
            return null;

        List<UidStats> result = new ArrayList<UidStats>();
        int num = currProcesses.size();
        for (int i = 0; i < num; i++) {
            UidStats temp = currProcesses.valueAt(i);
            UidStats current = lastProcesses.get(temp.uid);
            if (current != null) {
                if (temp != null) {
                    UidStats diff = current.diff(temp);
                    if (diff != null && diff.hasUsage())
                        result.add(diff);
                }

            }
        }

        return result;
    }

    public void onPause() {
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            return;
        }

        active = true;
        lastStopTime = SystemClock.elapsedRealtime();
        // A baseline is only taken if the resumed phase lasted at least one minute; otherwise the
        // older baseline stays.
        if (SystemClock.elapsedRealtime() - lastStartTime >= 1000 * 60) {
            BackgroundThread.getHandler().post(new SnapshotRunnable(this));
        }
    }


    private void refreshAsync() {
        BackgroundThread.getHandler().post(new ReportRunnable(this));

    }

    /**
     * Only positive counters are added. Example: packages with 3 and 0 wakeups, one service with 2
     * launches and startTime 5, and processes with 1 and 4 starts give tw:3,sst:5,slt:2,pst:5;
     */
    String buildSummary(AppStats stats) {
        StringBuilder sbr = new StringBuilder();
        int totalWakeups = 0;
        int serviceStartTime = 0;
        int serverWakeups = 0;
        for (PackageStats2 pkgStat : stats.packageStats) {
            if (pkgStat == null)
                continue;

            if (pkgStat.wakeupCount > 0)
                totalWakeups += pkgStat.wakeupCount;

            for (ServiceStats serviceStats : pkgStat.services) {
                if (serviceStats == null)
                    continue;

                if (serviceStats.launches > 0)
                    serverWakeups += serviceStats.launches;

                if (serviceStats.startTime > 0)
                    serviceStartTime += serviceStats.startTime;

            }
        }

        int startProcess = 0;
        for (ProcessStats processStats : stats.processStats) {
            if (processStats == null)
                continue;
            if (processStats.starts > 0)
                startProcess += processStats.starts;
        }

        String key = "tw";
        sbr.append(key).append(":").append(totalWakeups).append(",");
        key = "sst";
        sbr.append(key).append(":").append(serviceStartTime).append(",");
        key = "slt";
        sbr.append(key).append(":").append(serverWakeups).append(",");
        key = "pst";
        sbr.append(key).append(":").append(startProcess).append(";");

        return sbr.toString();

    }

    int classifyProcess(String packageName) {
        // 0 for an empty or null name, 2 when ForegroundAppUtil reports the package in the
        // foreground, 1 otherwise.
        int processType = TextUtils.isEmpty(packageName) ? 0
                : (ForegroundAppUtil.isForeground(packageName) ? 2 : 1);
        return processType;
    }


    final CpuInfo readCpuInfo() {
        CpuInfo cpuInfo = new CpuInfo();
        FileReader freader = null;
        BufferedReader breader = null;
        try {
            freader = new FileReader("/proc/cpuinfo");
            breader = new BufferedReader(freader);
            String line = null;
            // Later matching lines overwrite earlier ones, so with repeated per-core blocks the
            // last block wins. The tests are case-sensitive substring checks in this order, so a
            // line containing several keys goes to the first one.
            while ((line = breader.readLine()) != null) {
                if (line.contains("implementer")) {
                    // The split is on a colon followed by whitespace; a matching line with no
                    // whitespace after its colon yields one piece, and the index error is caught
                    // below, setting failed.
                    cpuInfo.implementer = line.split(":\\s+", 2)[1];
                } else if (line.contains("architecture")) {
                    cpuInfo.architecture = line.split(":\\s+", 2)[1];
                } else if (line.contains("variant")) {
                    cpuInfo.variant = line.split(":\\s+", 2)[1];
                } else if (line.contains("part")) {
                    cpuInfo.part = line.split(":\\s+", 2)[1];
                } else if (line.contains("revision")) {
                    cpuInfo.revision = line.split(":\\s+", 2)[1];
                } else if (line.contains("Hardware")) {
                    cpuInfo.hardware = line.split(":\\s+", 2)[1];
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            cpuInfo.failed = true;
        } finally {
            if (breader != null) {
                try {
                    breader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (freader != null) {
                try {
                    freader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cpuInfo;
    }


}
