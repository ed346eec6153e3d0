package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;

/**
 * Scene 11, low battery: 15% or less and no charger.
 */
public class LowBatterySceneTask extends SceneTask {
	static final int LOW_LEVEL = 15;

	public LowBatterySceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 11);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (!is(event, Intent.ACTION_BATTERY_CHANGED) && !is(event, Intent.ACTION_POWER_CONNECTED) && !is(event, Intent.ACTION_POWER_DISCONNECTED)) {
			return -1;
		}
		Intent battery = batteryIntent(event);
		int level = levelPercent(battery);
		if (level < 0) {
			return -1;
		}
		return level <= LOW_LEVEL && !isPlugged(battery) && !is(event, Intent.ACTION_POWER_CONNECTED) ? 1 : 0;
	}
}
