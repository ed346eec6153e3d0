/*
 * Stores a new baseline of per-uid stats and device figures for a later ReportRunnable to diff
 * against, writing both under the collector's lock so they stay paired; it does nothing without
 * statsUtil or deviceStatsHelper.
 */
package com.alterel.util;

class SnapshotRunnable implements Runnable {
    final BatteryStatsCollector owner;
    SnapshotRunnable(BatteryStatsCollector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.statsUtil == null)
            return;

        if (owner.deviceStatsHelper == null)
            return;

        synchronized (owner.lock) {
            owner.lastProcesses = owner.statsUtil.getUidStatsSnapshot();
            owner.powerSnapshot = owner.deviceStatsHelper.snapshot(owner.statsUtil.getBatteryStats());
        }
    }

}
