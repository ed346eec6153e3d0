/*
 * Decides whether the user appears asleep by sampling sensors over repeated rounds. The
 * constructor registers ScreenAlarmReceiver for screen-on broadcasts and for the monitor's own
 * alarm action. start arms a repeating alarm, and each alarm starts a UserSleepLoopHandler round
 * of up to 4 checks. finishMonitor reports once per start: true only if every counted check
 * matched and at least 32 matched. It then resets the counters and cancels the alarm.
 * finishMonitor is called by the receiver after the alarm limit, or by the handler when a check
 * fails.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;

public class UserSleepMonitor extends Monitor {

	Context context;
	private AlarmManager alarmManager;
	private PendingIntent alarmIntent;
	private ScreenAlarmReceiver screenReceiver;
	UserSleepLoopHandler loopHandler;
	SensorProbe sensorProbe;
	MonitorConfig lightThreshold;

	/**
	 * Counts alarm broadcasts. The receiver compares it with its limit, and finishMonitor zeroes
	 * it.
	 */
	int alarmLoopCount = 0;

	boolean everScreenOn = false;
	final Object screenLock = new Object();

	int monitorMatchTimes = 0;
	int monitorTotalTimes = 0;

	private volatile boolean monitoring = false;
	/**
	 * Set by the loop handler when a check fails, and consumed and cleared in its END step.
	 */
	volatile boolean pendingStop = false;
	/**
	 * Guards finishMonitor against reporting twice. Only start clears it.
	 */
	private volatile boolean stopped = false;

	public UserSleepMonitor(Context context, MonitorListener listener,
			Looper looper, SensorProbe sensorProbe, MonitorConfig lightThreshold) {
		super(listener);
		this.context = context;
		this.sensorProbe = sensorProbe;
		this.lightThreshold = lightThreshold;
		this.alarmManager = (AlarmManager) this.context
				.getSystemService(Context.ALARM_SERVICE);
		this.loopHandler = new UserSleepLoopHandler(this, looper);
		this.screenReceiver = new ScreenAlarmReceiver(this);
		this.alarmIntent = PendingIntent.getBroadcast(this.context, 0,
				new Intent(ACTION_USER_SLEEP_SCREEN_MANAGER_MONITOR_ALARM),
				PendingIntent.FLAG_UPDATE_CURRENT);

		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenFilter.addAction(ACTION_USER_SLEEP_SCREEN_MANAGER_MONITOR_ALARM);
		this.context.registerReceiver(screenReceiver, screenFilter);
	}

	@Override
	public void start() {
		if (this.listener == null || this.loopHandler == null
				|| this.alarmManager == null || this.sensorProbe == null
				|| this.lightThreshold == null) {
			return;
		}

		if (DebugConfig.DEBUG) {
			Log.d(TAG, "SceneUserSleepMonitor,startMonitor ");
			SceneLogger.log("SceneUserSleepMonitor,startMonitor ");
		}

		this.monitoring = true;
		this.stopped = false;

		// Cancelling first clears any alarm left from an earlier start before the new one is armed
		// with a first trigger of now.
		this.alarmManager.cancel(this.alarmIntent);
		this.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), ALARM_TRIGGER_INTERVAL,
				alarmIntent);
	}

	@Override
	public boolean isRunning() {
		return this.monitoring;
	}

	public boolean shouldStop() {
		boolean isInterrupted = false;
		return isInterrupted;
	}

	/**
	 * Both the receiver and the loop handler may call this, so it is synchronized and checks
	 * stopped to report at most once per start.
	 */
	final synchronized void finishMonitor() {
		if (!stopped) {
			stopped = true;

			boolean res = true;
			if (monitorMatchTimes >= monitorTotalTimes) {
				res = true;
				if (DebugConfig.DEBUG) {
					Log.d(TAG,
							"SceneUserSleepMonitor,BroadcastReceiver monitorMatchTimes >= monitorTotalTimes callback true ");
					SceneLogger
							.log("SceneUserSleepMonitor,BroadcastReceiver monitorMatchTimes >= monitorTotalTimes callback true ");
				}
			} else {
				res = false;
				if (DebugConfig.DEBUG) {
					Log.d(TAG,
							"SceneUserSleepMonitor,BroadcastReceiver monitorMatchTimes < monitorTotalTimes callback false ");
					SceneLogger
							.log("SceneUserSleepMonitor,BroadcastReceiver monitorMatchTimes < monitorTotalTimes callback false ");
				}
			}

			// This overrides the branch above. For example, 30 matches out of 30 checks passes the
			// first test but fails the 32 minimum, so the result is false.
			if (monitorMatchTimes < monitorTotalTimes
					|| monitorMatchTimes < COUNT) {
				res = false;
			}
			this.listener.onMonitorResult(res);

			alarmLoopCount = 0;
			monitorMatchTimes = 0;
			monitorTotalTimes = 0;

			monitoring = false;

			this.alarmManager.cancel(this.alarmIntent);
		}
	}

	private static final String TAG = "cm_scene_detect";

	/**
	 * Alarms repeat every 15 minutes and the first fires at once, so the ninth alarm, which
	 * finishes monitoring, comes about 120 minutes after start. ELAPSED_REALTIME alarms do not
	 * wake a sleeping device, so delivery may lag.
	 */
	private static final long ALARM_TRIGGER_INTERVAL = 15 * 60 * 1000;

	private static final String ACTION_USER_SLEEP_SCREEN_MANAGER_MONITOR_ALARM = "android.scenemonitor.usersleepworkeralarm";

	private static final int COUNT = 32;

}
