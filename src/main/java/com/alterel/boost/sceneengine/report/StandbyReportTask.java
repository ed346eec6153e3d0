/*
 * Carries the uptime and elapsed differences to the background handler and sends them with the
 * monitor's elapsed start, as read when the task runs.
 */
package com.alterel.boost.sceneengine.report;

class StandbyReportTask implements Runnable {
    final StandbyMonitor monitor;
    final long ut;
    final long rt;

    StandbyReportTask(StandbyMonitor monitor, long ut, long rt) {
        this.monitor = monitor;
        this.ut = ut;
        this.rt = rt;
    }

    @Override
    public void run() {
        monitor.reportStandby(monitor.elapsedStart, ut, rt);
    }
}
