package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.Handler;
import android.os.SystemClock;

import com.alterel.boost.sceneengine.mainengine.item.CpuNotifyItem;

/**
 * Scene 1, sleepless CPU: when the screen comes back on, compares the CPU awake time during the screen-off period with its length.
 */
public class SleeplessCpuSceneTask extends SceneTask {
	private final EngineConfig config;
	private long offUptime = -1;
	private long offElapsed;

	public SleeplessCpuSceneTask(Context context, SceneHandler handler, Handler worker, EngineConfig config) {
		super(context, handler, 1, worker);
		this.config = config;
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_SCREEN_OFF)) {
			offUptime = SystemClock.uptimeMillis();
			offElapsed = SystemClock.elapsedRealtime();
			return -1;
		}
		if (!is(event, Intent.ACTION_SCREEN_ON) || offUptime < 0) {
			return -1;
		}
		CpuNotifyItem item = new CpuNotifyItem(SystemClock.uptimeMillis() - offUptime, SystemClock.elapsedRealtime() - offElapsed,
				config.workers.getCacheDelayMs(), config.workers.getSampleRatio());
		offUptime = -1;
		if (item.isDetected()) {
			publish(item.isAbnormal() ? 1 : 0, -1, item);
		}
		return -1;
	}
}
