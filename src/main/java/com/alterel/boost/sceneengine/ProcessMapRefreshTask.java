/*
 * Saves a baseline of process stats into PowerLowAppMonitor.processCache for a later ScanTask to
 * compare against. It does so only when at least 60000 ms have passed since the last scan started
 * and an active type-1 scene exists.
 */
package com.alterel.boost.sceneengine;

import com.alterel.boost.powerengine.process.stats.ProcessInfo;

import java.util.Map;

class ProcessMapRefreshTask implements Runnable {
    final PowerLowAppMonitor owner;

    ProcessMapRefreshTask(PowerLowAppMonitor powerLowAppMonitor) {
        this.owner = powerLowAppMonitor;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Set before the check, so even a skipped run pushes back the interval the next scan must
        // wait.
        this.owner.lastCheckTime = System.currentTimeMillis();
        if (this.owner.lastCheckTime - this.owner.lastScanStart >= 60000 && this.owner.findActiveSceneState()) {
            this.owner.processMonitor.loadStats(this.owner.getBatteryStatsBytes());
            synchronized (this.owner.processCache) {
                Map<String, ProcessInfo> map = this.owner.processMonitor.getProcessMap();
                if (map != null) {
                    this.owner.processCache.putAll(map);
                }
            }
        }
    }
}
