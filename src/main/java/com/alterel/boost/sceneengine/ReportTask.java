/*
 * Reports one StandbyScenarioEvent built with a first argument of 5;
 * PowerLowAppMonitor.maybeReport posts this task at most once per report interval.
 */
package com.alterel.boost.sceneengine;

import com.alterel.ui.powersaver.StandbyScenarioEvent;

class ReportTask implements Runnable {
    final PowerLowAppMonitor owner;

    ReportTask(PowerLowAppMonitor powerLowAppMonitor) {
        this.owner = powerLowAppMonitor;
    }

    @Override // java.lang.Runnable
    public void run() {
        StandbyScenarioEvent.create((byte) 5, 2, 0, "", (byte) 0, (byte) 0, 0).report();
    }
}
