/*
 * Measures how much each app used the device during a long enough foreground session. It takes a
 * baseline of per-uid stats and a power summary shortly after onForeground, and after onBackground
 * it compares a fresh snapshot against that baseline. onForeground posts SnapshotRefreshTask,
 * which fills processes and summary under lock; onBackground posts ReportTask, which reads them
 * under the same lock, diffs them through matchProcesses and builds reports with the helper
 * methods below. Both entry points return early unless isSupportedSdk allows them, and a report
 * follows only a session at least as long as the configured minimum.
 */
package com.alterel.util;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alterel.boost.sceneengine.SceneEngineWrapper;
import com.alterel.common.ChargeRecorder;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.watcher.BackgroundThread;
import com.alterel.watcher.AppOpenRecord;
import com.alterel.watcher.AppOpenRecorder;
import com.ixvatra.security.MoSecurityApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChargeStatsCollector {
    private static ChargeStatsCollector instance = null;
    /**
     * elapsedRealtime of the latest onForeground call; it is 0 until the first one, and
     * onBackground treats 0 as no session.
     */
    private long lastStartTime;
    /**
     * elapsedRealtime of the latest onBackground call; because it starts at 0, the first
     * onForeground measures the gap from boot.
     */
    private long lastStopTime;
    /**
     * Guards processes and summary, which SnapshotRefreshTask writes and ReportTask reads on the
     * background handler.
     */
    final Object lock;
    ChargeRecorder config;
    /**
     * Baseline per-uid stats keyed by uid. It stays null until the first refresh runs, and while
     * it is null matchProcesses returns null and no report is sent.
     */
    SparseArray<UidStats> processes;
    BatteryStatsCollector2 storage;
    BatteryStatsHelper snapshotBuilder;
    SceneEngineWrapper sceneEngine;
    /**
     * Power summary taken together with processes; ReportTask diffs a later summary against it.
     */
    PowerStatsModel summary;

    public static ChargeStatsCollector getInstance() {
        if (instance == null) {
            synchronized (ChargeStatsCollector.class) {
                // The second null check inside the class lock keeps two threads that both saw null
                // from building two collectors.
                if (instance == null)
                    instance = new ChargeStatsCollector();
            }
        }
        return instance;
    }

    private ChargeStatsCollector() {

        this.lock = new Object();
        this.lastStartTime = 0L;
        this.lastStopTime = 0L;
        this.storage = new BatteryStatsCollector2(MoSecurityApplication
                .getInstance().getApplicationContext());
        this.config = new ChargeRecorder();
        this.sceneEngine = SceneEngineWrapper.getInstance();
        // The builder wraps the same storage object, so summaries and uid snapshots come from one
        // source.
        this.snapshotBuilder = new BatteryStatsHelper(this.storage);
    }

    public void onForeground() {
        if (!isSupportedSdk())
        {
            return;
        }
        // The start time is recorded even when no refresh is scheduled, so the session length in
        // onBackground always counts from the latest foreground entry.
        this.lastStartTime = SystemClock.elapsedRealtime();
        // A new baseline is posted, with a 5000 ms delay, only when at least 60000 ms have passed
        // since the last background switch. A quicker return keeps the older baseline, so the
        // measured window also spans the short gap.
        if (SystemClock.elapsedRealtime() - this.lastStopTime >= 60000L)
        {
            BackgroundThread.getHandler().postDelayed(new SnapshotRefreshTask(this), 5000L);
        }
    }

    public void onBackground() {
        if (!isSupportedSdk()) {
            return;
        }

        this.lastStopTime = SystemClock.elapsedRealtime();
        // Minimum session length in ms. If the config returns 20, the limit is 60000 * 20 =
        // 1,200,000 ms, so a session from 10,000 to 1,300,000 reports and one ending at 1,100,000
        // does not.
        long l = 60000L * PowerCloudConfig.getSaveScreenOnTimeMin(20);
        boolean flag;
        if (this.lastStartTime > 0L
                && this.lastStopTime - this.lastStartTime >= l)
            flag = true;
        else
            flag = false;

        if (flag) {
            scheduleRefresh();
        }
    }

    private boolean isSupportedSdk() {
        // Returns true only below SDK 19 and when the cloud switch is on; on SDK 19 and above both
        // entry points always return early.
        if (Build.VERSION.SDK_INT < 19)
            return PowerCloudConfig.isSaveScreenOnSwitcherOn(true);
        return false;
    }

    /**
     * For each uid in the new snapshot that also exists in the baseline, keeps baseline.diff(new)
     * when that diff shows usage; null entries, uids missing from the baseline and idle diffs are
     * dropped. Returns null when the snapshot or the baseline is null, and an empty list when
     * nothing matches. It reads processes, so callers hold lock.
     */
    List<UidStats> matchProcesses(SparseArray<UidStats> sparsearray) {
        if (sparsearray != null && processes != null) {
            ArrayList arraylist = new ArrayList();
            int i = sparsearray.size();

            for (int j = 0; j < i; j++) {
                UidStats uidstats = (UidStats) sparsearray.valueAt(j);
                if (uidstats == null)
                    continue;
                UidStats uidstats1 = (UidStats) processes.get(uidstats.uid);
                if (uidstats1 == null)
                    continue;
                UidStats uidstats2 = uidstats1.diff(uidstats);
                if (uidstats2 != null && uidstats2.hasUsage())
                    arraylist.add(uidstats2);
            }

            return arraylist;
        }
        return null;
    }

    private void scheduleRefresh() {
        // Posts ReportTask with the same 5000 ms delay that the baseline refresh uses.
        BackgroundThread.getHandler().postDelayed(new ReportTask(this), 5000L);
    }

    /**
     * Returns {total duration, count} over AppOpenRecorder records whose packageName equals the
     * argument; for example, records of 1500 and 2500 ms give {4000, 2}. A null recorder or an
     * empty name gives {0, 0}. The loop holds the records list's monitor while iterating, and the
     * total is narrowed to int at each step.
     */
    final int[] sumWatcherRecords(AppOpenRecorder appopenrecorder,
            String s) {
        int ai[] = new int[2];

        if (appopenrecorder != null && !TextUtils.isEmpty(s)) {
            synchronized (appopenrecorder.records) {
                ai[0] = 0;
                ai[1] = 0;
                for (Iterator iterator = appopenrecorder.records.iterator(); iterator.hasNext();) {
                    AppOpenRecord appopenrecord = (AppOpenRecord) iterator.next();
                    if (appopenrecord != null && appopenrecord.packageName.equals(s)) {
                        int ai1[] = ai;
                        ai1[0] = (int) (ai1[0] + appopenrecord.durationMs);
                        ai[1] = 1 + ai[1];
                    }
                }
            }
        }

        return ai;
    }

    /**
     * Builds tw:<wakeups>,sst:<service start time sum>,slt:<service launches>,pst:<process
     * starts>; from the app's package and process stats, skipping null entries and non-positive
     * values. For example, wakeups 3, start time 500, launches 2 and starts 4 give
     * tw:3,sst:500,slt:2,pst:4;. appstats must not be null.
     */
    String formatSummary(AppStats appstats) {
        StringBuilder stringbuilder = new StringBuilder();
        int i = 0;
        int j = 0;
        int k = 0;
        Iterator iterator = appstats.packageStats.iterator();

        while (iterator.hasNext())
        {
            PackageStats2 packagestats2 = (PackageStats2) iterator.next();
            if (packagestats2 != null)
            {
                if (packagestats2.wakeupCount > 0)
                    k += packagestats2.wakeupCount;
                Iterator iterator1 = packagestats2.services.iterator();

                while (iterator1.hasNext())
                {
                    ServiceStats servicestats = (ServiceStats) iterator1.next();
                    if (servicestats != null)
                    {
                        if (servicestats.launches > 0)
                            i += servicestats.launches;
                        // The start time sum is narrowed to int as each value is added.
                        if (servicestats.startTime > 0L)
                            j = (int) (j + servicestats.startTime);
                    }
                }
            }
        }

        int l = 0;

        for (Iterator iterator2 = appstats.processStats.iterator(); iterator2.hasNext();)
        {
            ProcessStats processstats = (ProcessStats) iterator2.next();
            if (processstats != null && processstats.starts > 0)
                l += processstats.starts;
        }
        stringbuilder.append((new StringBuilder()).append("tw:").append(k).append(",sst:").toString());
        stringbuilder.append((new StringBuilder()).append(j).append(",slt:").toString());
        stringbuilder.append((new StringBuilder()).append(i).append(",pst:").toString());
        stringbuilder.append((new StringBuilder()).append(l).append(";").toString());
        return stringbuilder.toString();
    }

    /**
     * Returns 0 for a null or empty name, 2 for a package ForegroundAppUtil marks as system, and 1
     * for any other.
     */
    int classifyPackage(String s) {
        if (TextUtils.isEmpty(s))
            return 0;
        if (ForegroundAppUtil.isSystemPackage(s))
            return 2;
        return 1;
    }

    /**
     * Reads /proc/cpuinfo line by line and, for the first key a line contains, keeps the text
     * after the first colon followed by whitespace. Keys are tested in the order shown, as
     * case-sensitive substrings, and a repeated key keeps its last line. Any failure, including a
     * matched line with no such separator (index 1 is then out of bounds), sets readFailed and
     * keeps the fields filled so far.
     */
    final CpuInfo2 readCpuInfo() {
        FileReader filereader;
        BufferedReader bufferedreader;
        CpuInfo2 cpuinfo;
        filereader = null;
        cpuinfo = new CpuInfo2();
        bufferedreader = null;
        try
        {
            filereader = new FileReader("/proc/cpuinfo");
            bufferedreader = new BufferedReader(filereader);

            String s;
            while ((s = bufferedreader.readLine()) != null)
            {
                if (s.contains("implementer"))
                    cpuinfo.implementer = s.split(":\\s+", 2)[1];
                else if (s.contains("architecture"))
                    cpuinfo.architecture = s.split(":\\s+", 2)[1];
                else if (s.contains("variant"))
                    cpuinfo.variant = s.split(":\\s+", 2)[1];
                else if (s.contains("part"))
                    cpuinfo.part = s.split(":\\s+", 2)[1];
                else if (s.contains("revision"))
                    cpuinfo.revision = s.split(":\\s+", 2)[1];
                else if (s.contains("Hardware"))
                    cpuinfo.hardware = s.split(":\\s+", 2)[1];
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            cpuinfo.readFailed = true;
        }
        finally
        {
            // Closing the buffered reader also closes the file reader under it; the second close
            // is then harmless, and it still covers the case where the buffered reader was never
            // created.
            if (bufferedreader != null)
                try
                {
                    bufferedreader.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
            if (filereader != null)
                try
                {
                    filereader.close();
                }
                catch (IOException ex)
                {
                    ex.printStackTrace();
                }
        }
        return cpuinfo;
    }
}
