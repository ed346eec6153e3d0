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

	// Values copied when the task is created, before the tracker moves on to the next cycle.
	private final long screenOnTime;
	private final long screenOffTime;
	private final byte startCount;
	private final byte endCount;

	StandbyReportTask(StandbyStateTracker tracker) {
		this.tracker = tracker;
		this.screenOnTime = tracker.screenOnTime;
		this.screenOffTime = tracker.screenOffTime;
		this.startCount = (byte) tracker.startCount;
		this.endCount = (byte) tracker.endCount;
	}

	@Override
	public void run() {

		long lastForceStopTime = AppSettings.getInstance(
				MoSecurityApplication.getInstance()
						.getApplicationContext())
				.getLastPowerSaveForceStopTime();

		ChargeLockscreenReport report = new ChargeLockscreenReport(tracker);
		// Millisecond times are sent as seconds cast to int.
		report.setUnlockTime((int) (screenOnTime / 1000));
		report.setLockTime((int) (screenOffTime / 1000));
		// Battery percentages are cast to byte, which holds 0 to 100.
		report.setUnlockPower(startCount);
		report.setLockPower(endCount);
		// Seconds from the last force-stop to screen-off.
		report.setGapTime((int) ((screenOffTime - lastForceStopTime) / 1000));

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
