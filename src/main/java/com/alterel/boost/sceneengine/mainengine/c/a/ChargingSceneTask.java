package com.alterel.boost.sceneengine.mainengine.c.a;

import android.content.Context;
import android.content.Intent;

import com.alterel.boost.sceneengine.mainengine.EngineConfig;
import com.alterel.boost.sceneengine.mainengine.c.SceneTask;
import com.alterel.boost.sceneengine.mainengine.triggers.TriggerEvent;
import com.alterel.boost.sceneengine.mainengine.util.SceneHandler;
import android.os.Looper;

/**
 * Scene 2, charging: on while a charger is plugged in; the subtype is the plug type.
 */
public class ChargingSceneTask extends SceneTask {
	public ChargingSceneTask(Context context, EngineConfig config, SceneHandler handler, Looper looper) {
		super(context, handler, 2, looper);
	}

	@Override
	protected int detect(TriggerEvent event) {
		if (is(event, Intent.ACTION_POWER_DISCONNECTED)) {
			return 0;
		}
		if (!is(event, Intent.ACTION_POWER_CONNECTED) && !is(event, Intent.ACTION_BATTERY_CHANGED)) {
			return -1;
		}
		Intent battery = batteryIntent(event);
		if (is(event, Intent.ACTION_POWER_CONNECTED) || isPlugged(battery)) {
			publish(1, battery != null ? battery.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0) : -1, null);
			return -1;
		}
		return 0;
	}
}
