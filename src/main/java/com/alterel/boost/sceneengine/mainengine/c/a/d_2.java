package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.SystemClock;

/**
 * Scene 5, bad charging: plugged in, yet the battery gained less than the configured percent in one alarm interval.
 */
public class d_2 extends SceneTask {
	private final EngineConfig config;
	private long windowStart;
	private int windowLevel;

	public d_2(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 5);
		this.config = config;
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (config.workers.getChargeThreshold() <= 0 || (!is(event, Intent.ACTION_BATTERY_CHANGED) && event.source != TriggerEvent.SOURCE_TIMER)) {
			return -1;
		}
		Intent battery = batteryIntent(event);
		int level = levelPercent(battery);
		if (!isPlugged(battery) || level < 0) {
			windowStart = 0;
			return 0;
		}
		long now = SystemClock.elapsedRealtime();
		if (windowStart == 0) {
			windowStart = now;
			windowLevel = level;
			return -1;
		}
		if (now - windowStart < config.settings.getAlarmIntervalMillis()) {
			return -1;
		}
		int gained = level - windowLevel;
		windowStart = now;
		windowLevel = level;
		return level < 100 && gained < config.settings.getCapacityThreshold() ? 1 : 0;
	}
}
