package com.alterel.acc.charge;

import android.os.Build;

import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.drarivik.cleaner.receiver.TelephonyMonitor;
import com.ixvatra.security.MoSecurityApplication;

/**
 * 
 * 仅上报待机事件
 */
class StandbyReportTask implements Runnable {

	final StandbyStateTracker tracker;

	StandbyReportTask(StandbyStateTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void run() {

		long lastForceStopTime = AppSettings.getInstance(
				MoSecurityApplication.getInstance()
						.getApplicationContext())
				.getLastPowerSaveForceStopTime();

		ChargeLockscreenReport report = new ChargeLockscreenReport(tracker);
		// Millisecond times are sent as seconds cast to int.
		report.setUnlockTime((int) (tracker.screenOnTime / 1000));
		report.setLockTime((int) (tracker.screenOffTime / 1000));
		// Battery percentages are cast to byte, which holds 0 to 100.
		report.setUnlockPower((byte) tracker.startCount);
		report.setLockPower((byte) tracker.endCount);
		// Seconds from the last force-stop to screen-off.
		report.setGapTime((int) ((tracker.screenOffTime - lastForceStopTime) / 1000));

		report.setRomVersion(Build.FINGERPRINT);

		// Status is sampled when the task runs, not at screen-off. Charging wins over an active
		// call.
		if (SizeFormatter.isCharging(MoSecurityApplication
				.getInstance().getApplicationContext())) {
			report.setStatus((byte) 2);
			// 充电
		} else if (TelephonyMonitor.getInstance().isInCall()) {
			report.setStatus((byte) 1);
			// 通话状态
		} else {
			report.setStatus((byte) 0);
			// 其他状态
		}
		
		report.report();

	}

}
