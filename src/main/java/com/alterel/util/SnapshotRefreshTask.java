/*
 * Takes the baseline that ReportTask later compares against: under owner.lock it replaces
 * processes with a fresh per-uid snapshot and summary with a power snapshot.
 */
package com.alterel.util;

class SnapshotRefreshTask implements Runnable {
    final ChargeStatsCollector owner;

    SnapshotRefreshTask(ChargeStatsCollector chargestatscollector) {
        owner = chargestatscollector;
    }

    @Override
    public void run() {
        // Without storage or a builder nothing is replaced, so any earlier baseline stays in use.
        if (owner.storage == null || owner.snapshotBuilder == null)
        {
            return;
        }

        synchronized (owner.lock) {
            owner.processes = owner.storage.getUidStatsSnapshot();
            owner.summary = owner.snapshotBuilder.snapshot(owner.storage.getBatteryStats());
        }
    }
}
