/*
 * Sends a hardware event with open flag 4, connect flag 0 and the whole seconds since
 * screenOffStart. It then clears the start, so stopWatch does not schedule another report until a
 * new start is set.
 */
package com.alterel.boost.sceneengine.report;

import android.os.SystemClock;

class ScreenKeepOnReportTask implements Runnable {
    final ScreenKeepOnMonitor monitor;

    ScreenKeepOnReportTask(ScreenKeepOnMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        final int time = (int)((SystemClock.elapsedRealtime() - monitor.screenOffStart) / 1000);
        HardDataReport.create((byte) 4, (byte) 0, time).report();
        monitor.screenOffStart = 0;
    }
}
