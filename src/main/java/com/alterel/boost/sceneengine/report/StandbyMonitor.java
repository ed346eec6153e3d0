/*
 * Measures how much of a screen-off period the CPU was awake by pairing uptime, which stops in
 * deep sleep, with elapsed realtime, which does not. onScreenOff records both clocks. onScreenOn
 * acts only after at least 30 minutes off and at most once per four hours of wall time; it then
 * computes both differences and posts a task that sends them with the recorded elapsed start.
 */
package com.alterel.boost.sceneengine.report;

import android.content.Context;
import android.os.SystemClock;

import com.alterel.base.SizeFormatter;
import com.alterel.watcher.BackgroundThread;
import com.ixvatra.security.MoSecurityApplication;

// tracks standby uptime against elapsed time and reports it
public class StandbyMonitor {
	/**
	 * Wall-clock time of the last report, kept only in memory, so the four-hour limit restarts
	 * with the process.
	 */
	private long lastReportTime = 0;

	private long lastScreenOffTime = 0;
	long elapsedStart;
	private long uptimeStart;

	private static StandbyMonitor instance;

    // singleton
    public static StandbyMonitor getInstance() {
        if (instance == null) {
            synchronized(StandbyMonitor.class) {
                if (instance == null) {
                    instance = new StandbyMonitor();
                }
            }
        }
        return instance;
    }

	public void onScreenOff() {
		Context context = MoSecurityApplication.getInstance()
				.getApplicationContext();
		if (SizeFormatter.isScreenOff(context)) {
            elapsedStart = 0;
            uptimeStart = 0;
			return;
		}
		lastScreenOffTime = SystemClock.elapsedRealtime();
		elapsedStart = SystemClock.elapsedRealtime();
		uptimeStart = SystemClock.uptimeMillis();
	}

	public void onScreenOn() {
		if (lastScreenOffTime > 0) {
			Context context = MoSecurityApplication.getInstance()
					.getApplicationContext();
			if (SizeFormatter.isScreenOff(context)) {
                elapsedStart = 0;
                uptimeStart = 0;
				return;
			}
			long now = SystemClock.elapsedRealtime();
			// For example, off at elapsed 1,000,000 ms and on at 3,000,000 ms gives 2,000,000,
			// which is above the 1,800,000 ms threshold.
			if (now - lastScreenOffTime > 30 * 60 * 1000) {
				if (System.currentTimeMillis() - lastReportTime > 4 * 60
						* 60 * 1000) { // update lastReportTime while report
					lastReportTime = System.currentTimeMillis();
					long realtime = SystemClock.elapsedRealtime();
					long uptime = SystemClock.uptimeMillis();
					long start = this.elapsedStart;
					// ut is the time the CPU ran during the period and rt is the whole period; ut
					// close to rt means little sleep.
					long ut = uptime - uptimeStart;
					long rt = realtime - elapsedStart;
					BackgroundThread.getHandler().post(new StandbyReportTask(this, ut, rt));
				}
			}
		} else {
            elapsedStart = 0;
            uptimeStart = 0;
        }
	}

    final void reportStandby(long start2, long ut, long rt) {
        new StandbyCpuReport();
        StandbyCpuReport.create(start2, ut, rt).report();
    }
}
