/*
 * Reads device-wide radio figures from a BatteryStatsImpl into a PowerStatsModel. snapshot first
 * calls initStats, which prefers the instance passed in and otherwise fetches one from the
 * collector. It then fills phone-on, signal-scanning, weak-signal and per-bin signal times along
 * with uptime and elapsed time.
 */
package com.alterel.util;

import android.os.SystemClock;
import android.util.Log;

import com.android.internal.os.BatteryStatsImpl;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;

public class BatteryStatsHelper {
    private BatteryStatsCollector2 statsUtil;

    private BatteryStatsImpl stats;

    public BatteryStatsHelper (BatteryStatsCollector2 statsUtil) {
        this.statsUtil = statsUtil;
    }

    private void initStats(BatteryStatsImpl batteryStats) {
        if (DebugConfig.DEBUG) {
            Log.d("cm_scene_detect",
                    "BatteryStatsDeviceUtil, run: initAsync , mBatteryStatsUtil = " + statsUtil
                            + " stats = " + batteryStats);
        }

        // Cleared first so a failed fetch leaves null rather than the previous call's stats.
        this.stats = null;
        if (batteryStats != null) {
            stats = batteryStats;
        } else if (statsUtil != null) {
            stats = statsUtil.fetchBatteryStats();
        }
    }


    public PowerStatsModel snapshot(BatteryStatsImpl batteryStats) {
        initStats(batteryStats);
        if (stats == null) {
            return null;
        }
        PowerStatsModel consumption = new PowerStatsModel();
        try {
            consumption.phoneOnTimeSec = (int) (getPhoneOnTime() / 1000);
            consumption.signalScanTimeSec = (int) (getScanningTime() / 1000);
            consumption.weakSignalTimeSec = (int) (getWeakSignalTime() / 1000);
            consumption.timeMsPerBinRadio = getSignalStrengthTimes();
            consumption.deviceUptimeSec = (int) (SystemClock.uptimeMillis() / 1000);
            consumption.deviceElapsedTimeSec = (int) (SystemClock.elapsedRealtime() / 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return consumption;
    }

    private long getPhoneOnTime() {
        if (stats == null) {
            return 0;
        }

        // The realtime argument is in microseconds, elapsedRealtime milliseconds times 1000, with
        // 0 as the second argument.
        return stats.getPhoneOnTime(SystemClock.elapsedRealtime() * 1000,
                0);
    }

    private long getScanningTime() {
        if (stats == null) {
            return 0;
        }

        return stats.getPhoneSignalScanningTime(SystemClock.elapsedRealtime() * 1000,
                0);
    }

    private long getWeakSignalTime() {
        if (stats == null) {
            return 0;
        }
        long weakTime = 0;
        int numBins = 5;
        long signalDuration = 0;
        // Sums bins 0 through 3, returning once i reaches 3, each reading divided by 1000; for
        // example four bins of 2,000,000 add to 8000, which snapshot divides again to 8.
        for (int i = 0; i < numBins; i++) {
            signalDuration = stats.getPhoneSignalStrengthTime(i,
                    SystemClock.elapsedRealtime() * 1000, 0) / 1000;
            weakTime += signalDuration;
            if (i > 2) {
                return weakTime;
            }
        }

        return weakTime;
    }

    private int[][] getSignalStrengthTimes() {
        if (stats == null) {
            return null;
        }

        int[][] signalStrengthTimeMs = new int[5][5];
        int numBins = 5;
        long signalDuration = 0;
        for (int i = 0; i < numBins; i++) {
            signalDuration = stats.getPhoneSignalStrengthTime(i,
                    SystemClock.elapsedRealtime() * 1000, 0) / 1000;
            // Only diagonal cells are set; each holds the bin reading divided by 1,000,000, so
            // 5,000,000 becomes 5.
            signalStrengthTimeMs[i][i] = (int) (signalDuration / 1000);
        }

        return signalStrengthTimeMs;
    }



}
