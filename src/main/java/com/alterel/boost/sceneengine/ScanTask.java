/*
 * Runs one low-power-app check for PowerLowAppMonitor. It records its start, refreshes the
 * interval from cloud config, and goes on only when the last baseline is older than that interval
 * and an active type-1 scene exists.
 */
package com.alterel.boost.sceneengine;

import com.alterel.ui.process.PowerCloudConfig;

class ScanTask implements Runnable {
    final PowerLowAppMonitor owner;

    ScanTask(PowerLowAppMonitor powerLowAppMonitor) {
        this.owner = powerLowAppMonitor;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.owner.lastScanStart = System.currentTimeMillis();
        PowerLowAppMonitor.scanIntervalMs = PowerCloudConfig.getSceneIndoorSamplePeriodSec(300) * 1000;
        // Example: a configured 300 gives 300000 ms, so a baseline taken 200 s ago ends the run
        // here.
        if (this.owner.lastScanStart - this.owner.lastCheckTime <= PowerLowAppMonitor.scanIntervalMs || !this.owner.findActiveSceneState() || this.owner.activeSceneState == null || this.owner.activeSceneState.sceneType != 1 || this.owner.activeSceneState.sceneStatus != 1) {
            return;
        }
        this.owner.maybeReport();
        if (this.owner.isLegacyAndroid()) {
            this.owner.processMonitor.loadStats(this.owner.getBatteryStatsBytes());
            this.owner.notifyLowPowerApps(this.owner.processMonitor.getProcessMap());
        }
    }
}
