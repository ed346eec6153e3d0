/*
 * Runs check rounds for UserSleepMonitor on the given looper. START posts an immediate ING, and
 * each ING counts one check and samples motion, ambient light and screen state. Motion, light at
 * or above the threshold, a screen that is on, or a screen-on flagged by the receiver sets
 * pendingStop and ends the round, which makes END call finishMonitor. Otherwise the check counts
 * as a match, and the next check is posted 15 seconds later until 4 checks are done. Match and
 * total counts live on the monitor and span rounds, while loopCount is per round.
 */
package com.alterel.boost.sceneengine.mainengine.monitor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import com.alterel.boost.sceneengine.mainengine.util.SceneLogger;
import com.alterel.boost.sceneengine.mainengine.debug.DebugConfig;

class UserSleepLoopHandler extends Handler{

	final UserSleepMonitor monitor;

	int loopCount = 0;

	public UserSleepLoopHandler(UserSleepMonitor monitor, Looper looper) {
		super(looper);
		this.monitor = monitor;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// finishMonitor is synchronized and guarded by the monitor's stopped flag, so ending a
		// round after monitoring has already finished reports nothing again.
		case LOOP_MSG_ON_LOOP_END: {
			if (DebugConfig.DEBUG) {
				Log.d(TAG,
						"SceneUserSleepMonitor,MSG_ON_LOOP_END , monitorMatchTimes = "
								+ monitor.monitorMatchTimes
								+ " , monitorTotalTimes  = "
								+ monitor.monitorTotalTimes);
				SceneLogger
						.log("SceneUserSleepMonitor,MSG_ON_LOOP_END , monitorMatchTimes = "
								+ monitor.monitorMatchTimes
								+ " , monitorTotalTimes  = "
								+ monitor.monitorTotalTimes);
			}

			// a loop that asked to stop finishes the whole monitoring here
			if (this.monitor.pendingStop) {
				this.monitor.pendingStop = false;
				this.monitor.finishMonitor();
			}

			// Removing queued START, ING and END messages keeps a delayed ING from the ended round
			// from running into a later round.
			loopCount = 0;
			removeMessages(LOOP_MSG_ON_LOOP_START);
			removeMessages(LOOP_MSG_ON_LOOP_ING);
			removeMessages(LOOP_MSG_ON_LOOP_END);
		}
			break;

		case LOOP_MSG_ON_LOOP_START:
			sendEmptyMessage(LOOP_MSG_ON_LOOP_ING);
			break;
		case LOOP_MSG_ON_LOOP_ING: {
			// The total is raised before any check, so a check that ends the round still counts.
			// That leaves matches below the total and makes the final result false.
			loopCount++;
			monitor.monitorTotalTimes++;
			if (DebugConfig.DEBUG) {
				Log.d(TAG,
						"SceneUserSleepMonitor ,MSG_ON_LOOP_ING count = "
								+ loopCount);
				SceneLogger
						.log("SceneUserSleepMonitor ,MSG_ON_LOOP_ING count = "
								+ loopCount);
			}
			if (this.monitor.shouldStop()) {
				sendEmptyMessage(LOOP_MSG_ON_LOOP_END);
				return;
			}

			// Each probe call may block this handler's thread for up to 3 seconds while waiting
			// for its sensor callback.
			boolean isDeviceMotion = this.monitor.sensorProbe.detectMotion();
			float fdeviceLight = this.monitor.sensorProbe.getLightLevel();
			boolean nIsScreenOn = SceneLogger
					.isScreenOn(this.monitor.context);

			if (DebugConfig.DEBUG) {
				Log.d(TAG,
						String.format(
								"SceneUserSleepMonitor,MSG_ON_LOOP_ING count = %d ,isDeviceMotion = %s , fdeviceLight = %s , nIsScreenOn = %s",
								loopCount, isDeviceMotion, fdeviceLight,
								nIsScreenOn));
				SceneLogger
						.log(String
								.format("SceneUserSleepMonitor,MSG_ON_LOOP_ING count = %d ,isDeviceMotion = %s , fdeviceLight = %s , nIsScreenOn = %s",
										loopCount, isDeviceMotion,
										fdeviceLight, nIsScreenOn));
			}
			// The light test is written as !(level < threshold), so a reading equal to the
			// threshold also stops the round. For example, threshold 10 and level 10 stops. A NaN
			// level stops too. The threshold is taken from the config's getSampleRate().
			if (isDeviceMotion
					|| !(fdeviceLight < this.monitor.lightThreshold
							.getSampleRate()) || nIsScreenOn) {
				/**
				 * 1) 判断当前设备有Motion; 2) 判断环境光大于光敏门限; 3) 判断屏幕开关
				 */
				this.monitor.pendingStop = true;
				sendEmptyMessage(LOOP_MSG_ON_LOOP_END);
			} else {
				// 检测到一次回调同时会检查是否亮过屏,不管当时屏幕是否灭屏
				synchronized (this.monitor.screenLock) {
					if (this.monitor.everScreenOn) {
						// 检测过程中亮过屏,计为本次监控失败
						this.monitor.everScreenOn = false;
						this.monitor.pendingStop = true;
						sendEmptyMessage(LOOP_MSG_ON_LOOP_END);
						break;
					} else {
						// 整个检测过程中没有亮过屏,计为本次监控成功
						this.monitor.monitorMatchTimes++;
					}
				}

				if (DebugConfig.DEBUG) {
					Log.d(TAG,
							"SceneUserSleepMonitor,MSG_ON_LOOP_ING,count = "
									+ loopCount + " , monitorMatchTimes = "
									+ this.monitor.monitorMatchTimes
									+ " , monitorTotalTimes  = "
									+ this.monitor.monitorTotalTimes);
					SceneLogger
							.log("SceneUserSleepMonitor,MSG_ON_LOOP_ING,count = "
									+ loopCount
									+ " , monitorMatchTimes = "
									+ this.monitor.monitorMatchTimes
									+ " , monitorTotalTimes  = "
									+ this.monitor.monitorTotalTimes);
				}
				// With 4 checks spaced 15 seconds apart, a clean round checks at about 0, 15, 30
				// and 45 seconds plus sensor wait time. It then ends without pendingStop, so
				// monitoring continues until the next alarm.
				if (loopCount < LOOP_TIMES) {
					if (DebugConfig.DEBUG) {
						Log.d(TAG,
								"SceneUserSleepMonitor,MSG_ON_LOOP_ING,count = "
										+ loopCount
										+ " ,wait to go next looping ");
						SceneLogger
								.log("SceneUserSleepMonitor,MSG_ON_LOOP_ING,count = "
										+ loopCount
										+ " ,wait to go next looping ");
					}
					sendEmptyMessageDelayed(LOOP_MSG_ON_LOOP_ING,
							LOOP_PERIOD);
				} else {
					sendEmptyMessage(LOOP_MSG_ON_LOOP_END);
				}
			}
		}
			break;
		default:
			break;
		}
	}

	private static final String TAG = "cm_scene_detect";

	private static final int LOOP_MSG_ON_LOOP_END = 0;
	private static final int LOOP_MSG_ON_LOOP_START = 1;
	private static final int LOOP_MSG_ON_LOOP_ING = 2;

	private static final long LOOP_PERIOD = 1000 * 15;

	private static final int LOOP_TIMES = 4;
}
