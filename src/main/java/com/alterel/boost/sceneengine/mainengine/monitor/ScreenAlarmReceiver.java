/*
 * Drives UserSleepMonitor from broadcasts. A screen-on broadcast marks everScreenOn under
 * screenLock, and the loop handler then fails its current check. Each repeating alarm broadcast
 * either starts a new check round on the loop handler or, once the alarm count passes its limit,
 * finishes monitoring. Null intents and other actions are ignored.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;

class ScreenAlarmReceiver extends BroadcastReceiver {

	final UserSleepMonitor monitor;

	ScreenAlarmReceiver(UserSleepMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
			// This is written under screenLock because the loop handler reads and clears the flag
			// from its own thread.
			synchronized (this.monitor.screenLock) {
				this.monitor.everScreenOn = true;
			}
			if (DebugConfig.DEBUG) {
				Log.d(TAG,
						"SceneUserSleepMonitor,BroadcastReceiver mbIsEverScreenOn = "
								+ this.monitor.everScreenOn);
				SceneLogger
						.log("SceneUserSleepMonitor,BroadcastReceiver mbIsEverScreenOn = "
								+ this.monitor.everScreenOn);
			}
		} else if (ACTION_USER_SLEEP_SCREEN_MANAGER_MONITOR_ALARM
				.equals(intent.getAction())) {

			// The count is raised before the limit test, so the first alarm gives count 1.
			// finishMonitor resets it to 0.
			this.monitor.alarmLoopCount++;

			if (DebugConfig.DEBUG) {
				Log.d(TAG,
						"SceneUserSleepMonitor,BroadcastReceiver alarmLoopTimesCount >= ALARM_LOOP_TIMES = "
								+ (this.monitor.alarmLoopCount >= ALARM_LOOP_TIMES));
				SceneLogger
						.log("SceneUserSleepMonitor,BroadcastReceiver alarmLoopTimesCount >= ALARM_LOOP_TIMES = "
								+ (this.monitor.alarmLoopCount >= ALARM_LOOP_TIMES));
			}

			// The 9th alarm ends monitoring instead of starting a round, so alarms 1 to 8 each
			// start one round: 8 x 4 checks, the COUNT (32) UserSleepMonitor asks for.
			if (this.monitor.alarmLoopCount > ALARM_LOOP_TIMES) {
				this.monitor.finishMonitor();
			} else {
				if (DebugConfig.DEBUG) {
					Log.d(TAG,
							"SceneUserSleepMonitor , alarmLoopTimesCount = "
									+ this.monitor.alarmLoopCount
									+ " , START Alarm Loop");
					SceneLogger
							.log("SceneUserSleepMonitor , alarmLoopTimesCount = "
									+ this.monitor.alarmLoopCount
									+ " , START Alarm Loop");
				}
				// Code 1 matches the loop handler's start code, which posts the round's first
				// check at once.
				this.monitor.loopHandler
						.sendEmptyMessage(LOOP_MSG_ON_LOOP_START);
			}
		}

	}

	private static final String TAG = "cm_scene_detect";

	/**
	 * This must equal the action UserSleepMonitor puts in its alarm intent and receiver filter, or
	 * alarm ticks never reach this branch.
	 */
	private static final String ACTION_USER_SLEEP_SCREEN_MANAGER_MONITOR_ALARM = "android.scenemonitor.usersleepworkeralarm";

	private static final int LOOP_MSG_ON_LOOP_START = 1;

	private static final int ALARM_LOOP_TIMES = 8;

}
