/*
 * Tracks call state and holds back notifications while the phone is ringing or in a call. Other
 * code checks isIdle() and queues a NotifyCacheHolder instead of notifying. When the call ends,
 * the last queued holder is replayed after a one-second delay on the background handler.
 */
package com.alterel.process.abnormaldetection;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alterel.watcher.BackgroundThread;

import java.util.ArrayList;
import java.util.List;

public final class AbnormalScenePhoneListener extends PhoneStateListener {
	/** What a notification held back during a call is about. */
	public enum NotifyCacheType { FREQSTART, CPU }

	/**
	 * Static, so it is shared by every listener instance. It starts as idle until a call state
	 * change arrives.
	 */
	private static boolean idle = true;
	
	public static boolean isIdle() {
		return idle;
	}
	
	private static final List<NotifyCacheHolder> pendingTasks = new ArrayList<NotifyCacheHolder>(5);
	public static void addPendingTask(NotifyCacheHolder holder) {
		// Null or invalid holders are never queued, so the replay path only sees valid ones.
		if (null == holder || !holder.isValid()) return;
		synchronized (pendingTasks) {
			pendingTasks.add(holder);
		}
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		switch(state) {
		case TelephonyManager.CALL_STATE_IDLE: // 空闲，无通话
			idle = true;
			synchronized (pendingTasks) {
				// Only the newest queued holder runs and the rest are discarded, so several events
				// during one call produce one notification.
				if (!pendingTasks.isEmpty()) {
					runPendingTask(pendingTasks.get(pendingTasks.size() - 1));
					pendingTasks.clear();
				}
			}
			break;
		case TelephonyManager.CALL_STATE_RINGING: // 电话响铃
			idle = false;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK: // 电话接通
			idle = false;
			break;
		}
	}
	
	private void runPendingTask(NotifyCacheHolder holder) {
		if (null == holder || !holder.isValid()) return;
		switch (holder.type) {
		case FREQSTART:
			// A FREQSTART holder is replayed only when its payload is a NotifyInfo. Any other
			// payload is dropped.
			if (holder.payload instanceof NotifyInfo) {
				runFreqStartTask((NotifyInfo) holder.payload);
			}
			break;
		case CPU:
			runCpuTask();
			break;
		}
	}
	
	private void runFreqStartTask(NotifyInfo info) {
		// An empty NotifyInfo is not shown.
		if (null == info || !info.hasContent()) return;
		BackgroundThread.getHandler().postDelayed(new ShowNotifyTask(this, info), 1000);
	}
	
	private void runCpuTask() {
		BackgroundThread.getHandler()
		.postDelayed(new RefreshTask(this), 1000);
	}
	
}
