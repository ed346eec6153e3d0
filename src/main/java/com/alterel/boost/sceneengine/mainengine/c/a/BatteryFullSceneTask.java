package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.BatteryManager;

/**
 * Scene 19, battery full: a charger is plugged in and the battery is full.
 */
public class BatteryFullSceneTask extends SceneTask {
	public BatteryFullSceneTask(Context context, SceneHandler handler, EngineConfig config) {
		super(context, handler, 19);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_POWER_DISCONNECTED)) {
			return 0;
		}
		if (!is(event, Intent.ACTION_BATTERY_CHANGED)) {
			return -1;
		}
		Intent battery = event.intent;
		boolean full = battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_FULL || levelPercent(battery) >= 100;
		return isPlugged(battery) && full ? 1 : 0;
	}
}
