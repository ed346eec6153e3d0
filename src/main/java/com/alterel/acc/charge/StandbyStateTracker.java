package com.alterel.acc.charge;

import android.text.TextUtils;

import com.alterel.base.SizeFormatter;
import com.alterel.prefs.AppSettings;
import com.alterel.ui.process.PowerCloudConfig;
import com.alterel.watcher.BackgroundThread;
import com.drarivik.cleaner.receiver.TelephonyMonitor;
import com.ixvatra.security.MoSecurityApplication;

public class StandbyStateTracker {
	private static StandbyStateTracker instance = null;

	/**
	 * Creates the instance once, lazily, under the class lock.
	 */
	public static StandbyStateTracker getInstance() {

		if (instance == null) {
			synchronized (StandbyStateTracker.class) {
				if (instance == null) {
					instance = new StandbyStateTracker();
				}
			}
		}

		return instance;
	}

	long screenOnTime = 0; // 屏幕亮时刻
	long screenOffTime = 0; // 灭屏时刻

	private boolean charging = false; // 灭屏时是否处于充电状态
	private boolean playingAtStart = false; // 灭屏时是否处于播放状态
	private boolean plugged = false; // 是否处于通话状态
	int startCount = 0; // 唤醒时的电量
	int endCount = 0; // 待机时的电量
	private boolean screenOn = false;

	/**
	 * 开屏时刻
	 * */
	public void onScreenOn() {

		ChargeStateTracker.getInstance().onUnlock();

		screenOnTime = System.currentTimeMillis();
		screenOn = false;
		// The threshold comes from cloud config in minutes, default 120; 120 gives 7,200,000 ms.
		long delayMillis_div = PowerCloudConfig.getScreenOffTimeMin(120) * 60 * 1000L;
		// Reports only if a screen-off time was recorded, the screen stayed off at least that
		// long, and the device was not charging at screen-off.
		boolean report = (screenOffTime > 0 && screenOnTime - screenOffTime >= delayMillis_div
				&& !charging);
		if (report) {
			// report

			startCount = AppSettings.getInstance(
					MoSecurityApplication.getInstance()
							.getApplicationContext()).getCurrentBatteryPercentage();

			reportStandby();
			reset();

		} else {
			// Any wake that does not report clears all recorded state, so the next report needs a
			// fresh screen-off.
			reset();
		}

	}

	/**
	 * 待机时刻
	 * */
	public void onScreenOff() {

		ChargeStateTracker.getInstance().onLock();

		screenOn = true;
		// The time and battery level recorded here are what onScreenOn compares against.
		screenOffTime = System.currentTimeMillis();
		endCount = AppSettings.getInstance(
				MoSecurityApplication.getInstance()
						.getApplicationContext()).getCurrentBatteryPercentage();
		String playingPkg = SizeFormatter.getPlayingPkg();
		if (!TextUtils.isEmpty(playingPkg))
			playingAtStart = true;
		charging = SizeFormatter.isCharging(MoSecurityApplication
				.getInstance().getApplicationContext());
		plugged = TelephonyMonitor.getInstance().isInCall();

	}

	private void reset() {
		screenOnTime = 0;
		screenOffTime = 0;
		charging = false;
		playingAtStart = false;
		plugged = false;
		startCount = 0;
		endCount = 0;
		screenOn = false;
	}

	/**
	 * The task copies the tracker's times and battery levels when it is posted.
	 */
	private void reportStandby() {
		BackgroundThread.getHandler().post(new StandbyReportTask(this));

	}

}
